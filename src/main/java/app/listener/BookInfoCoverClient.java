package app.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.reader.ui.WebPollTask;
import com.example.stk.BookInfoBaseActivity;

public class BookInfoCoverClient extends WebViewClient {
    public final BookInfoBaseActivity activity;

    public BookInfoCoverClient(BookInfoBaseActivity instance) {
        activity = instance;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Each finished load starts a new poll task bound to the team web view.
        final WebPollTask pollTask = new WebPollTask(BookInfoBaseActivity.getHostActivity(activity), BookInfoBaseActivity.getTeamWebView(activity));
        pollTask.startPolling();
    }
}
