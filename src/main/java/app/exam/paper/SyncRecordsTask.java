/*
 * Two-phase sync for a user, course and mode. First every removed error entry is saved again with
 * a final flag of false, and the removed set is deleted. Then the unreviewed entries are read and
 * the database closed. ExamHelper.addWrongQuestion is called for each entry whose isSubmitRec is
 * "1", with a one-second pause after every entry.
 */
package app.exam.paper;

import android.content.Context;

import app.common.TaskStep;
import app.exam.model.PaperNode;
import app.exam.util.ExamHelper;

import java.util.ArrayList;

public final class SyncRecordsTask implements TaskStep {
    public final Context context;
    public final String userId;
    public final String courseId;
    public final String mode;

    public SyncRecordsTask(Context context, String userId, String courseId, String mp) {
        this.context = context;
        this.userId = userId;
        this.courseId = courseId;
        this.mode = mp;
    }

    @Override
    public void execute() {
        OfflineTikuDb db = OfflineTikuDb.createForUser(context, userId, courseId);
        try {
            ArrayList<PaperNode> removed = db.getRemovedErrors(courseId, userId, mode);
            for (PaperNode node : removed) {
                db.saveErrorEntry(courseId, node.tikuId, node.paperId, node.paperName,
                        node.questionId, node.ugId, "1", node.getPaperDate(), false);
            }
            // This runs only after every removed entry has been saved again; an exception in that
            // loop skips it, so the removed set is still there on the next run.
            db.deleteRemovedErrors(courseId, userId, mode);
            ArrayList<PaperNode> unsynced = db.getUnreviewedErrors(courseId, userId, mode);
            db.close();
            // With db set to null, the finally block does not close the database a second time.
            db = null;
            for (PaperNode node : unsynced) {
                if ("1".equals(node.isSubmitRec)) {
                    ExamHelper.addWrongQuestion(context, courseId, node);
                }
                // The pause follows every entry, including those not sent, so 3 entries take at
                // least 3 seconds.
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public void onProgress(int percent) {

    }
}
