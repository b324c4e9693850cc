package app.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.reader.ui.WebPollTask;
import com.example.stk.BookInfoBaseActivity;

/**
 * Web client for the ebook web view; a poll task is started after each page load.
 */
public class BookInfoWebClient2 extends WebViewClient {
    public final BookInfoBaseActivity activity;

    public BookInfoWebClient2(BookInfoBaseActivity instance) {
        activity = instance;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        final WebPollTask pollTask = new WebPollTask(BookInfoBaseActivity.getHostActivity(activity), BookInfoBaseActivity.getEbookWebView(activity));
        // A new poll task starts on every finished load, including reloads.
        pollTask.startPolling();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
