/*
 * Moves the update progress bar from 0 up to total, sleeping 20 ms per step, so execute blocks
 * whichever thread calls it for about total × 20 ms. It then posts an AppUpdateVerifyRunnable to
 * the bar, which runs that verification step on the UI thread.
 */
package app.listener;

import com.example.stk.AppUpdateActivity;

import app.common.TaskStep;

public class AppUpdateProgressTask implements TaskStep {
    public final AppUpdateActivity activity;
    public final int total;

    public AppUpdateProgressTask(AppUpdateActivity activity, int total) {
        this.activity = activity;
        this.total = total;
    }

    @Override
    public void execute() {
        // The bound is inclusive, so a total of 100 makes 101 setProgress calls and sleeps about 2
        // seconds.
        for (int i = 0; i <= total; i++) {
            AppUpdateActivity.getProgressBar(activity).setProgress(i);
            try {
                Thread.sleep(20);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppUpdateActivity.getProgressBar(activity).post(new AppUpdateVerifyRunnable((this)));
    }

    @Override
    public void onProgress(int i) {

    }
}
