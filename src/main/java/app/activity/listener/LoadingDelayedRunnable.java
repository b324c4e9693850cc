package app.activity.listener;

import com.example.stk.LoadingActivity;

/**
 * Posted by LoadingActivity.initialize one second after launch; moves on from the splash.
 */
public class LoadingDelayedRunnable implements Runnable {
    public final LoadingActivity activity;

    public LoadingDelayedRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoadingActivity.checkVersionAndNavigateOf(activity);
    }
}
