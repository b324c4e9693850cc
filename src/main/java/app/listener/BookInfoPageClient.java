package app.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.reader.ui.WebPollTask;

import com.example.stk.BookInfoBaseActivity;

public class BookInfoPageClient extends WebViewClient {

    public final BookInfoBaseActivity activity;

    public BookInfoPageClient(BookInfoBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        new WebPollTask(BookInfoBaseActivity.getHostActivity(activity), BookInfoBaseActivity.getPrintWebView(activity)).startPolling();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return true;
    }
}
