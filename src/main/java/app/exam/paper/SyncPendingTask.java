/*
 * Background step that reads the pending error entries for a user, course and mode from
 * OfflineTikuDb and closes the database. It then calls ExamHelper.deleteWrongQuestion for each
 * entry whose ugId is set and not "-1". It sleeps one second per entry, skipped ones included, so
 * 5 entries take at least 5 seconds. An exception stops the loop and is printed.
 */
package app.exam.paper;

import android.content.Context;
import android.text.TextUtils;

import app.common.TaskStep;
import app.exam.model.PaperNode;
import app.exam.util.ExamHelper;

import java.util.ArrayList;

public final class SyncPendingTask implements TaskStep {
    public final Context context;
    public final String userId;
    public final String courseId;
    public final String mode;

    public SyncPendingTask(Context context, String userId, String courseId, String mp) {
        this.context = context;
        this.userId = userId;
        this.courseId = courseId;
        this.mode = mp;
    }

    @Override
    public void execute() {
        OfflineTikuDb db = OfflineTikuDb.createForUser(context, userId, courseId);
        try {
            ArrayList<PaperNode> errors = db.getPendingErrors(courseId, userId, mode);
            db.close();
            // With db set to null, the finally block closes the database only when the read itself
            // threw.
            db = null;
            for (PaperNode node : errors) {
                String remoteId = node.ugId;
                if (!TextUtils.isEmpty(remoteId) && !"-1".equals(remoteId)) {
                    ExamHelper.deleteWrongQuestion(context, this.courseId, node);
                }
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
