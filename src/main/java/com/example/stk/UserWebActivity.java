/*
 * Shows a web page named by the "url" extra in a WebView with JavaScript on, a bridge object
 * registered under WebBridge.INTERFACE_NAME, and a custom user agent, under a title bar filled
 * from the "title" extra. The "yue" extra is kept in balance, defaulting to 0 when absent. Back
 * presses step through the page history before closing, and pageLoaded starts false and changes
 * only through setPageLoaded.
 */
package com.example.stk;

import app.page.listener.BackClickListener;
import app.listener.UserWebChromeClient;
import app.listener.UserWebViewClient;
import app.reader.ui.WebBridge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

public class UserWebActivity extends BasePermissionActivity {
    public Activity activity33;
    public String url;
    public WebView webView;
    public double  balance;
    public boolean pageLoaded;
    public TextView titleView;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds this activity for getHostActivity and for the user-agent setup below.
        activity33 = this;
        setContentView(R.layout.bookinfo_web_layout);
        url = getIntent().getStringExtra("url");
        String title =  getIntent().getStringExtra("title");
        balance = getIntent().getDoubleExtra("yue", 0d);

        View digest_top_view = this.findViewById(R.id.top_view);
        titleView = (TextView) digest_top_view.findViewById(R.id.top_title);
        titleView.setText(title);
        backButton = (ImageView) digest_top_view.findViewById(R.id.iv_top_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));
        digest_top_view.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The bridge is added before any page loads, so scripts on the first page can reach it
        // under the interface name.
        ToolsUtil.addJsBridge(webView, this, WebBridge.INTERFACE_NAME);
        ToolsUtil.setUserAgent(activity33, webSettings);
        // A null or empty url leaves the WebView blank, and in that case the custom view and
        // chrome clients are never attached.
        if (url != null && !"".equals(url)) {
            webView.loadUrl(url);
            webView.requestFocus();
            webView.setWebViewClient(new UserWebViewClient(this));
            webView.setWebChromeClient(new UserWebChromeClient(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; only when no earlier page exists is the keyboard
        // hidden and the activity finished.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // A failure while hiding the keyboard is printed and does not stop finish() from
            // running.
            try {
                ToolsUtil.hideSoftInput(this, webView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    public static boolean isPageLoaded(UserWebActivity activity) {
        return activity.pageLoaded;
    }

    public static Activity getHostActivity(UserWebActivity activity) {
        return activity.activity33;
    }

    public static double getBalance(UserWebActivity activity) {
        return activity.balance;
    }

    public static WebView getWebView(UserWebActivity activity) {
        return activity.webView;
    }

    public static boolean setPageLoaded(UserWebActivity activity, boolean pageLoaded) {
        activity.pageLoaded = pageLoaded;
        return pageLoaded;
    }
}
