package app.listener;

import app.common.DisplayUtil;
import app.exam.paper.BasePaperPresenter2;
import app.reader.ui.PrefsStore;
import com.example.stk.PaperActivity;

/**
 * Exam clock: counts the used time up and shows the time left; when none is left the answer card
 * opens, where the paper is handed in.
 */
public class CountDownTask implements Runnable {
    public final PaperActivity activity;

    public CountDownTask(PaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            PaperActivity.incrementElapsedTime(activity);
            long remaining = PaperActivity.getTimeLimit(activity) - PaperActivity.getElapsedTime(activity);
            if (remaining < 0) {
                remaining = 0;
            }
            activity.clockTimeText.setText(DisplayUtil.formatDuration((int) (remaining * 1000L)));
            if (PaperActivity.getElapsedTime(activity) % 60 == 0) {
                PrefsStore.saveExamAnswer(activity, activity.questionId, activity.paperId, activity.mode, "" + PaperActivity.getElapsedTime(activity));
            }
            if (remaining > 0) {
                activity.clockTimeText.postDelayed(PaperActivity.getCountDownTask(activity), 1000);
            } else {
                ((BasePaperPresenter2) activity.presenter).openAnswerCard();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
