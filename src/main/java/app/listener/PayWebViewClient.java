/*
 * WebViewClient for the payment page that routes each navigation by its URL and closes the screen
 * after a successful payment. The loading dialog shows when a page starts and is dismissed when it
 * finishes. A finished callback page with result=success broadcasts the pay action and finishes.
 * For http URLs, the client tries to extract an Alipay order and pays on a new thread; otherwise
 * it loads the URL in the WebView.
 */
package app.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;

import com.alipay.sdk.app.PayTask;
import com.example.stk.PayWebActivity;

public class PayWebViewClient extends WebViewClient {

    public PayWebViewClient(PayWebActivity activity) {
        this.activity = activity;
    }

    public final PayWebActivity activity;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            PayWebActivity.getLoadingDialog(activity).dismiss();
            if (url.contains("call_back_url.aspx") && url.contains("result=success")) {
                Intent intent = new Intent();
                intent.setAction("com.shengcai.pay");
                activity.sendBroadcast(intent);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        try {
            PayWebActivity.getLoadingDialog(activity).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        TextUtils2.concatDiscard("----------payweb:", url);
        // reads the result-code fields; the values are not used
        try {
            int probe1 = ResultCodes.CODE_10;
            int probe2 = ResultCodes.CODE_11;
        } catch (Exception ignored) {}

        // Checked first, so these URLs are left to the WebView's default handling even though they
        // start with http.
        if (url.contains("wx.tenpay.com")) {
            return super.shouldOverrideUrlLoading(view, url);
        } else if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            PayWebActivity.getActivity(activity).startActivity(intent);
            PayWebActivity.getActivity(activity).finish();
            return true;
        } else if (!url.startsWith("http") && !url.startsWith("https")) {
            return true;
        } else {
            PayTask alipay = new PayTask(PayWebActivity.getActivity(activity));
            String tradeLink = alipay.fetchOrderInfoFromH5PayUrl(url);
            // Needs both an extracted order string and PayWebActivity.hasAlipay; otherwise the URL
            // is loaded here.
            if (!TextUtils.isEmpty(tradeLink) && PayWebActivity.hasAlipay(activity)) {
                // Passes this client as owner so the runnable can reach the activity.
                Thread thread = new Thread(new AlipayH5PayRunnable(this, alipay, tradeLink));
                thread.start();
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }
}
