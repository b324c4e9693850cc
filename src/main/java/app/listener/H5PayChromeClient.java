/*
 * WebChromeClient for the payment page that passes load progress to the activity's progress value
 * and the page title to its title view.
 */
package app.listener;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.stk.H5PayActivity;

/**
 * H5支付WebChromeClient
 */
public class H5PayChromeClient extends WebChromeClient {

    public final H5PayActivity activity;

    public H5PayChromeClient(H5PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress of 80 or more is reported as 100, so 85 becomes 100 while 60 stays 60.
        if (newProgress >= 80) {
            H5PayActivity.setProgressValue(activity, 100);
        } else {
            H5PayActivity.setProgressValue(activity, newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            // The title is set only when it is non-empty, and any exception from the view is
            // ignored.
            try {
                H5PayActivity.getTitleView(activity).setText(title);
            } catch (Exception ignore) {}
        }
    }
}
