/*
 * Timer tick that posts a progress bar update to the bar's own UI thread, and only while the bar
 * value differs from the target value.
 */
package app.listener;

import com.example.stk.H5PayActivity;

import java.util.TimerTask;

public class H5PayTimerTask extends TimerTask {
    public final H5PayActivity activity;
    public H5PayTimerTask(H5PayActivity activity) {
        this.activity=activity;
    }
    @Override
    public void run() {
        if (H5PayActivity.getProgressValue(this.activity) !=  H5PayActivity.getProgressBar(this.activity).getProgress()) {
            H5PayActivity.getProgressBar(activity).post(new H5PayProgressRunnable(this));
        }
    }
}
