/*
 * Runnable that, when run, hands the update activity the value 100 through
 * AppUpdateActivity.submitTaskFor.
 */
package app.listener;

import com.example.stk.AppUpdateActivity;

public class AppUpdateProgressRunnable implements Runnable {
    public AppUpdateProgressRunnable(AppUpdateActivity activity) {
        this.activity = activity;
    }

    public final AppUpdateActivity activity;

    @Override
    public void run() {
        AppUpdateActivity.submitTaskFor(activity, 100);
    }
}
