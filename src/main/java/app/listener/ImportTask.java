/*
 * Runs the wrong-answer import on the executor thread. It reads the current friend id from
 * preferences and opens a per-user offline database for the activity's question id. It then syncs
 * the wrong answers and closes the database. After a pause, it posts the synced count to the UI
 * thread as a SyncResultRunnable.
 */
package app.listener;

import com.example.stk.ErrorRedoNewActivity;

import app.common.TaskStep;
import app.exam.paper.OfflineTikuDb;
import app.reader.ui.PrefsStore;

public class ImportTask implements TaskStep
{
    public ImportTask(ImportClickListener parent)
    {
        this.parent = parent;
    }

    public final ImportClickListener parent;

    @Override
    public void onProgress(int progress)
    {
        // no progress to report
    }

    @Override
    public void execute()
    {
        try {
            // The same id is used as the database owner and as the sync argument, so both calls
            // act on the same user.
            String currentUserId = PrefsStore.getFriendId(
                    ErrorRedoNewActivity.getActivity(parent.parent.owner.activity));
            OfflineTikuDb db = OfflineTikuDb.createForUser(
                    ErrorRedoNewActivity.getActivity(parent.parent.owner.activity),
                    ErrorRedoNewActivity.getQuestionId(parent.parent.owner.activity),
                    currentUserId);
            int count;
            // The finally block closes the database whether or not the sync throws.
            try {
                count = db.syncWrongAnswers(currentUserId,
                        ErrorRedoNewActivity.getQuestionId(parent.parent.owner.activity));
            } finally {
                db.close();
            }
            // If syncWrongAnswers throws, nothing is posted to the UI.
            // Adds a fixed one-second delay before the result is posted.
            Thread.sleep(1000);
            ErrorRedoNewActivity.getActivity(parent.parent.owner.activity).runOnUiThread(
                    new SyncResultRunnable(this, count));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
