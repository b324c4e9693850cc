package app.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;

/**
 * Shows the detail web view and loads the given HTML into it.
 */
public class LoadHtmlRunnable implements Runnable {
    public final BookInfoBaseActivity activity;
    public final String html;

    public LoadHtmlRunnable(BookInfoBaseActivity activity, String html) {
        this.activity = activity;
        this.html = html;
    }

    @Override
    public void run() {
        BookInfoBaseActivity.getDetailWebView(activity).setVisibility(View.VISIBLE);
        // The view is made visible before loading.
        BookInfoBaseActivity.getDetailWebView(activity).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
