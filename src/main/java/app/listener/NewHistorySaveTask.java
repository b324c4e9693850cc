/*
 * Task step for the history screen. It requests history for a content key and paper, refreshes the
 * stored sync time, reloads the four sections and then hands the request's result flag to a
 * runnable on the UI thread. Any exception is printed and stops the remaining steps, so in that
 * case the UI runnable is not posted.
 */
package app.listener;

import com.example.stk.NewHistoryActivity;
import app.common.TaskStep;
import app.reader.ui.PrefsStore;

public class NewHistorySaveTask implements TaskStep {

    public final String paperId;
    public final HistoryResponseListener owner;

    public NewHistorySaveTask(HistoryResponseListener owner, String paperId) {
        this.owner = owner;
        this.paperId = paperId;
    }

    @Override
    public void execute() {
        try {
            Boolean flag = NewHistoryActivity.requestHistory(owner.activity, owner.content, paperId);
            // The sync-time key joins the content and the plan id with an underscore, e.g. "math"
            // and 7 give "math_7".
            long syncMs = PrefsStore.getSyncTimeFor(
                    NewHistoryActivity.getActivity(owner.activity),
                    owner.content + "_" + NewHistoryActivity.getQuestionPlanId(owner.activity));
            NewHistoryActivity.updateSyncTime(owner.activity, owner.content, syncMs);
            NewHistoryActivity.loadFirstSection(owner.activity, owner.content);
            NewHistoryActivity.loadSecondSection(owner.activity, owner.content);
            NewHistoryActivity.loadThirdSection(owner.activity, owner.content);
            NewHistoryActivity.loadFourthSection(owner.activity, owner.content);
            NewHistoryActivity.getActivity(owner.activity).runOnUiThread(
                    new HistorySyncRunnable(this, flag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int status) {

    }
}
