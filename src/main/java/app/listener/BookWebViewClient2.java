/*
 * Web client for the book detail page. Each time a page finishes loading, it starts a WebPollTask
 * on the host activity and detail web view. It also routes every link the page tries to follow to
 * the activity's openUrl.
 */
package app.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.stk.BookInfoBaseActivity;

import app.reader.ui.WebPollTask;

public class BookWebViewClient2 extends WebViewClient {
    private final BookInfoBaseActivity activity;

    public BookWebViewClient2(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A new poll task is built and started on every finished load, so pages that load more
        // than once start more than one task.
        new WebPollTask(BookInfoBaseActivity.getHostActivity(activity), BookInfoBaseActivity.getDetailWebView(activity)).startPolling();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        BookInfoBaseActivity.openUrl(activity, url);
        // Returning true tells WebView not to load the URL itself, so navigation happens only
        // through openUrl.
        return true;
    }
}
