/*
 * Moves the payment page's progress bar toward its target value on each run. It drops straight
 * down to a lower target but rises only one step at a time.
 */
package app.listener;

import android.view.View;

import com.example.stk.H5PayActivity;

public class H5PayProgressRunnable implements Runnable {
    public final H5PayTimerTask timerTask;
    public H5PayProgressRunnable(H5PayTimerTask timerTask) {
        this.timerTask = timerTask;
    }
    @Override
    public void run() {
        //设置进度条
        if (H5PayActivity.getProgressValue(timerTask.activity) < H5PayActivity.getProgressBar(timerTask.activity).getProgress()) {
            H5PayActivity.getProgressBar(timerTask.activity).setProgress(H5PayActivity.getProgressValue(timerTask.activity));
        } else if (H5PayActivity.getProgressValue(timerTask.activity) > H5PayActivity.getProgressBar(timerTask.activity)
                .getProgress()) {
            // E.g. with the bar at 40 and the target at 60, this run shows 41; the bar hides only
            // on reaching exactly 100.
            int preg = H5PayActivity.getProgressBar(timerTask.activity).getProgress() + 1;
            H5PayActivity.getProgressBar(timerTask.activity).setProgress(preg);
            if (preg == 100) {
                H5PayActivity.getProgressBar(timerTask.activity).setVisibility(View.GONE);
            }
        }
    }
}
