/*
 * WebChromeClient for the recharge payment page that dismisses the activity's loading dialog once
 * page progress reaches 100, then hands every progress value to the default handling.
 */
package app.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.stk.RechargePayWebActivity;

/**
 * Dismisses loading dialog when progress reaches 100%.
 */
public class ProgressDismissChromeClient extends WebChromeClient {
    public final RechargePayWebActivity activity;

    public ProgressDismissChromeClient(RechargePayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only exactly 100 triggers dismissal; values such as 80 leave the dialog up, and a
        // missing or already hidden dialog is skipped.
        if (newProgress == 100) {
            if (RechargePayWebActivity.getLoadingDialog(activity) != null && RechargePayWebActivity.getLoadingDialog(activity).isShowing()) {
                RechargePayWebActivity.getLoadingDialog(activity).dismiss();
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
