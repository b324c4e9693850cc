package app.activity.listener;

import android.view.View;

import com.example.stk.RandomTKActivity;

/**
 * Shows the bank download's state on the random-practice screen: done (3) hides the download
 * panel and loads the question count, paused (2) offers the retry button, any other state moves
 * the progress ring.
 */
public class ProgressUpdateRunnable implements Runnable {
    public final RandomTKActivity activity;
    public final int state;
    public final int percent;

    public ProgressUpdateRunnable(RandomTKActivity activity, int state, int percent) {
        this.activity = activity;
        this.state = state;
        this.percent = percent;
    }

    @Override
    public void run() {
        try {
            switch (state) {
                case 3:
                    RandomTKActivity.getDownLoadingLayout(activity).setVisibility(View.GONE);
                    activity.loadQuestionCount();
                    break;
                case 2:
                    RandomTKActivity.getReloadButton(activity).setVisibility(View.VISIBLE);
                    RandomTKActivity.getDownStateText(activity).setText("下载暂停");
                    break;
                default:
                    RandomTKActivity.getDownLoadingLayout(activity).setVisibility(View.VISIBLE);
                    activity.downProgressBar.setProgress(percent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
