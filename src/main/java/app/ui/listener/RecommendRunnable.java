package app.ui.listener;

import com.example.stk.BookInfoBaseActivity;

/**
 * Posted to the UI thread once loadRecommend has filled recommendBooks: shows them.
 */
public class RecommendRunnable implements Runnable {
    public final BookInfoBaseActivity activity;

    public RecommendRunnable(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRecommend();
    }
}
