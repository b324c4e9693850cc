package app.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.reader.ui.WebPollTask;

import com.example.stk.BookInfoBaseActivity;

public class BookInfoPageClientSecond extends WebViewClient {

    public final BookInfoBaseActivity activity;

    public BookInfoPageClientSecond(BookInfoBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        new WebPollTask(BookInfoBaseActivity.getHostActivity(activity), BookInfoBaseActivity.getPaperWebView(activity)).startPolling();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return true;
    }
}
