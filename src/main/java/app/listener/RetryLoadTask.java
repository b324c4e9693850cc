package app.listener;

import com.example.stk.PaperActivity;

/**
 * Starts the exam clock again once the questions are there to size the time limit.
 */
public class RetryLoadTask implements Runnable {
    public final PaperActivity activity;

    public RetryLoadTask(PaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initTimer();
    }
}
