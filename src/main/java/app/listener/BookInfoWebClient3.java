/*
 * WebView client that hands every link click to the activity's openUrl instead of loading it in
 * the view, and starts a WebPollTask on the FAQ web view whenever a page finishes loading.
 */
package app.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.reader.ui.WebPollTask;

import com.example.stk.BookInfoBaseActivity;

public class BookInfoWebClient3 extends WebViewClient {
    public final BookInfoBaseActivity activity;

    public BookInfoWebClient3(BookInfoBaseActivity bookInfoBaseActivity) {
        this.activity = bookInfoBaseActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        BookInfoBaseActivity.openUrl(this.activity, str);
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // A new poll task is created for each finished page.
        new WebPollTask(BookInfoBaseActivity.getHostActivity(this.activity), BookInfoBaseActivity.getFaqWebView(this.activity)).startPolling();
    }
}
