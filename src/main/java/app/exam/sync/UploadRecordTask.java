/*
 * One step of uploading submitted practice records one paper at a time. For the paper at index, it
 * reads the submitted cards from the user's offline database. With no cards, it drops the paper's
 * submit entry and moves on; otherwise it submits them, and RetryUploadCallback moves on after the
 * reply. Moving on calls runLoadLocalCollects with index + 1, and once index passes the list end
 * the handler receives message 3.
 */
package app.exam.sync;

import app.exam.model.PaperNode;
import app.exam.paper.OfflineTikuDb;
import app.exam.util.ExamHelper;
import app.common.TaskStep;
import app.reader.ui.PrefsStore;

import java.util.ArrayList;

/**
 * 中文注释：顺序上传做题记录，逐条处理后继续下一条
 */
public class UploadRecordTask implements TaskStep {
    public final PracticeFragment owner;
    public final int index;
    public final ArrayList paperList;
    public final String userId;

    public UploadRecordTask(PracticeFragment activity, int index, ArrayList papers, String userId) {
        this.owner = activity;
        this.index = index;
        this.paperList = papers;
        this.userId = userId;
    }

    @Override
    public void execute() {
        try {
            String questionId = PracticeFragment.getQuestionPlan(this.owner).questionID;
            int i = this.index;
            // With two papers, index 2 gives 3 > 2 and ends the chain, while index 1 still handles
            // the second paper.
            if (i + 1 > this.paperList.size()) {
                PracticeFragment.getHandler(this.owner).sendEmptyMessage(3);
                return;
            }
            PracticeFragment.runShowSyncMessage(this.owner, "正在上传做题记录到云端(" + (this.index + 1) + "/" + this.paperList.size() + ")");
            // Each paper waits three seconds on the running thread before its database read and
            // upload.
            Thread.sleep(3000);
            String currentPaper = (String) this.paperList.get(this.index);
            OfflineTikuDb db = OfflineTikuDb.createForUser(PracticeFragment.getHostActivity(this.owner), questionId, this.userId);
            ArrayList<PaperNode> record = db.getSubmittedCards(questionId, currentPaper);
            // The database is closed right after the read, before any network call.
            db.close();
            // A paper with no submitted cards is skipped without a network request, and its stored
            // submit entry is removed.
            if (record.size() <= 0) {
                PrefsStore.removeSubmitPaper(PracticeFragment.getHostActivity(this.owner), this.userId, questionId, currentPaper);
                PracticeFragment.runLoadLocalCollects(this.owner, this.userId, this.paperList, this.index + 1);
                return;
            }
            RetryUploadCallback callback = new RetryUploadCallback(this);
            // The submit entry must hold at least three items: index 0 is passed as a string, and
            // indexes 1 and 2 are parsed as longs. A shorter list or a non-numeric value throws,
            // so no next step is requested.
            ArrayList<String> submitEntry = PrefsStore.getSubmitPaperList(PracticeFragment.getHostActivity(this.owner), this.userId, questionId, currentPaper);
            ExamHelper.submitPracticeRecord(PracticeFragment.getHostActivity(this.owner), this.userId, record, submitEntry.get(0), Long.parseLong(submitEntry.get(1)), Long.parseLong(submitEntry.get(2)), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int percent) {
    }
}
