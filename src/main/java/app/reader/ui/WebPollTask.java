/*
 * Keeps a WebView's height matched to its content by polling once a second, and schedules one
 * script injection. The WebView's tag is the on switch: startPolling sets it, and run stops
 * resizing when it is null.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.common.DisplayUtil;

import com.tools.util.ToolsUtil;

public class WebPollTask implements Runnable {
    public final Activity activity;
    public final WebView webView;
    public boolean keepPolling = true;
    public Runnable pollTask = new ScriptInjector(this);
    public int retryCount = 0;

    public WebPollTask(Activity activity, WebView webView) {
        this.webView = webView;
        this.activity = activity;
        ToolsUtil.setUserAgent(this.activity, webView.getSettings());
        ToolsUtil.addJsBridge(webView, new WebBridge(this.activity), "do_question");
    }

    public static WebView getWebView(WebPollTask task) {
        return task.webView;
    }

    @Override
    public void run() {
        // Because the repost sits inside the try, any exception ends the polling chain.
        try {
            // retryCount is shared by every posted run, so even if startPolling is called twice,
            // the total number of resizes stays at ten.
            retryCount = retryCount + 1;
            // Resize the WebView to its content height, at most 10 times, once per second.
            if (retryCount <= 10 && webView.getTag() != null) {
                int contentHeight = webView.getContentHeight();
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                params.height = DisplayUtil.dpToPx((Context) activity, (float) contentHeight);
                webView.setLayoutParams(params);
                webView.postDelayed(this, 1000L);
            }
        } catch (Exception e) {
        }
    }

    public void startPolling() {
        webView.setTag(this);
        webView.postDelayed(this, 1000L);
        if (keepPolling) {
            // Removing a pending injector first keeps repeated startPolling calls from queuing
            // more than one injection.
            webView.removeCallbacks(pollTask);
            webView.postDelayed(pollTask, 1000L);
        }
    }
}
