/*
 * Drives the recharge screen's payment web page. When a page starts loading, a loading dialog is
 * shown, except that a repeat load of the pay-handler URL or the cancel page closes the screen.
 * When a page finishes, the dialog is dismissed, and a success callback URL also broadcasts a
 * recharge or pay action before closing. Link clicks on http URLs are first offered to PayTask; if
 * it finds an order and the payment app is installed, the order goes to a background runnable.
 */
package app.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.example.stk.RechargePayWebActivity;

import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;
import app.reader.ui.ApiConstants;

public class RechargePayWebViewClient extends WebViewClient {
    public final RechargePayWebActivity activity;

    public RechargePayWebViewClient(RechargePayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (RechargePayWebActivity.getLoadingDialog(activity) != null
                && RechargePayWebActivity.getLoadingDialog(activity)
                .isShowing()) {
            RechargePayWebActivity.getLoadingDialog(activity).dismiss();
        }
        // Both substrings must appear; for example, a URL containing
        // call_back_url.aspx?result=success triggers the broadcast. Any other finished page only
        // closes the dialog.
        if (url.contains("call_back_url.aspx")
                && url.contains("result=success")) {
            final Intent intent = new Intent();
            // A pay type of exactly "recharge" selects the recharge action; every other value
            // selects the pay action. A null pay type would throw here.
            if (RechargePayWebActivity.getPayType(activity).equals("recharge")) {
                intent.setAction("com.shengcai.recharge");
            } else {
                intent.setAction("com.shengcai.pay");
            }
            activity.sendBroadcast(intent);
            activity.finish();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (url.contains(ApiConstants.appHost + "/EBook/EBookAliPayHandle.ashx")) {
            // The first load of the handler URL goes ahead and increments the click count. A later
            // load, with the count above zero, finishes the activity and clears the dialog
            // reference.
            if (RechargePayWebActivity.getClickCount(activity) > 0) {
                activity.finish();
                RechargePayWebActivity.setLoadingDialog(activity, null);
                return;
            }
            RechargePayWebActivity.nextClickCount(activity);
        } else if (url.contains("AliPay/PayCancel.aspx")) {
            activity.finish();
            RechargePayWebActivity.setLoadingDialog(activity, null);
            return;
        }
        // create is called on the existing dialog and its return value replaces it; nothing
        // shows if no dialog was ever set.
        if (RechargePayWebActivity.getLoadingDialog(activity) != null
                && !RechargePayWebActivity.getLoadingDialog(activity)
                .isShowing()) {
            RechargePayWebActivity.setLoadingDialog(
                    activity, RechargePayWebActivity.getLoadingDialog(activity)
                            .create(
                                    RechargePayWebActivity.getActivity(activity),
                                    "正在加载,请稍后...", false, null));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        TextUtils2.concatDiscard("----------payweb:", url);
        try {
            int level = ResultCodes.currentLevel;
            int infoLevel = ResultCodes.infoLevel;
        } catch (Exception e) {
        }
        // 判断URL的标志
        if (url.startsWith("http") || url.startsWith("https")) {
            PayTask p = new PayTask(RechargePayWebActivity.getActivity(activity));
            // An empty result means PayTask found no order in this URL, so the WebView loads the
            // URL itself instead.
            String rsultCode = p.fetchOrderInfoFromH5PayUrl(url);
            if (!TextUtils.isEmpty(rsultCode)
                    && RechargePayWebActivity.isAlipayInstalled(activity)) {
                // The payment is handed off on a new thread; returning true keeps the WebView from
                // also loading the URL.
                new Thread(new RechargePayRunnable(this, p, rsultCode)).start();

                return true;
            } else {
                view.loadUrl(url);
                return true;
            }
        }
        // URLs that don't start with http also return true, so the WebView never loads them.
        return true;
    }

}
