package app.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;

/**
 * Loads the given HTML into the introduction web view and shows its tab.
 */
public class ShowWebRunnable implements Runnable {
    public final BookInfoBaseActivity activity;
    public final String html;

    public ShowWebRunnable(BookInfoBaseActivity activity, String html) {
        this.activity = activity;
        this.html = html;
    }

    @Override
    public void run() {
        // The HTML loads into the introduction view before its tab is shown.
        activity.introductionWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        activity.introductionTab.setVisibility(View.VISIBLE);
    }
}
