/*
 * Counts exam time upward once per second: it increments the seconds, shows them formatted on the
 * clock, and reschedules the activity's count-up task one second later.
 */
package app.listener;

import app.common.DisplayUtil;
import app.reader.ui.PrefsStore;
import com.example.stk.PaperActivity;

public class PaperCountdownRunnable implements Runnable {
    public final PaperActivity activity;
    public PaperCountdownRunnable(PaperActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
			PaperActivity.incrementElapsedTime(activity);
            activity.clockTimeText.setText(DisplayUtil.formatDuration((int) (PaperActivity.getElapsedTime(activity) * 1000L)));
			// An exception before this line stops the count, since the next run is never posted.
			activity.clockTimeText.postDelayed(PaperActivity.getCountUpTask(activity), 1000);
			// Every 60 elapsed seconds the time is saved with the exam answers, e.g. at 60 and
			// 120.
			if(PaperActivity.getElapsedTime(activity) % 60 == 0) {
				PrefsStore.saveExamAnswer(activity, activity.questionId, activity.paperId, activity.mode, ""+ PaperActivity.getElapsedTime(activity));
			}
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
