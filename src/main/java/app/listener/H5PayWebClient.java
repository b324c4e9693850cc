package app.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.reader.ui.DialogHelper;
import com.example.stk.H5PayActivity;

/**
 * WEB客户端
 */
public class H5PayWebClient extends WebViewClient {

    public final H5PayActivity activity;

    /**
     * @param activity：当前上下文环境
     */
    public H5PayWebClient(H5PayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        H5PayActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // On Lollipop and later the request's Uri is used; on older versions the request's
        // toString() is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        } else {
            return shouldOverrideUrlLoading(view, request.toString());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("weixin://wap/pay?")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The pay link is opened from the activity's own context. Finishing with no
                // transition then removes this page once the payment app has been launched.
                activity.activity.startActivity(intent);
                // 跳转微信后结束当前页面
                activity.activity.finish();
                activity.activity.overridePendingTransition(0, 0);
            } catch (Exception e) {
                DialogHelper.showProgress(activity.activity, "支付失败，请先安装微信APP", false);
                activity.activity.finish();
                e.printStackTrace();
            }
            // True is returned in both outcomes, so the WebView never tries to load the weixin
            // link itself.
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
