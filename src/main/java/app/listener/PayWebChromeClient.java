/*
 * Chrome client for the pay web page that dismisses the activity's loading dialog once the page
 * reports full progress.
 */
package app.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.stk.PayWebActivity;

public class PayWebChromeClient extends WebChromeClient {

    public final PayWebActivity activity;

    public PayWebChromeClient(PayWebActivity activity) {
        this.activity = activity;
    }

    @Override public void onProgressChanged(WebView view, int newProgress) {
        // The dialog stays up through partial progress and is closed only at 100. The null check
        // skips the case where no dialog exists.
        if (newProgress == 100 && PayWebActivity.getLoadingDialog(activity) != null) {
            PayWebActivity.getLoadingDialog(activity).dismiss();
        }
        super.onProgressChanged(view, newProgress);
    }
}
