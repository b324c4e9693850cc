/*
 * Runnable that acts only when the activity's download progress is 0 and the download is not yet
 * marked paused: it marks it paused, then slides the reload layout into view and makes it visible.
 */
package app.listener;

import android.view.View;

import com.example.stk.AppUpdateActivity;

public class AppUpdateShowTask implements Runnable {
    public final AppUpdateActivity activity;

    public AppUpdateShowTask(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Setting the paused flag here means a second run of this task skips the animation.
        if (AppUpdateActivity.getDownloadProgress(activity) == 0 && !AppUpdateActivity.isDownloadPaused(activity)) {
            AppUpdateActivity.setDownloadPaused(activity, true);
            AppUpdateActivity.getReloadLayout(activity).startAnimation(AppUpdateActivity.getSlideInAnimation(activity));
            AppUpdateActivity.getReloadLayout(activity).setVisibility(View.VISIBLE);
        }
    }
}
