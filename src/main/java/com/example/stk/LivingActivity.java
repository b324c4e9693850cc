/*
 * Shows a live stream page in a WebView, taking the address from a LivingResult passed as the
 * "living_status" extra. onCreate sets up the title bar, gesture detection and WebView settings,
 * then loads the address. FullscreenChromeClient moves the player's custom view into
 * fullscreenContainer and back again. The customView field doubles as the fullscreen flag read by
 * isFullscreen and by the back key. A Timer runs at most one delayed LivingTimerTask at a time,
 * and onDestroy cancels it and tears the WebView down.
 */
package com.example.stk;

import app.listener.LivingExitClick;
import app.listener.LivingHandler;
import app.listener.LivingTimerTask;
import app.listener.LivingTouchListener;
import app.listener.LivingWebTouchListener;
import app.reader.ui.ResultCodes;
import app.reader.ui.WebGestureListener;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.LivingResult;
import com.tools.util.ToolsUtil;

import java.util.Timer;

/**
 * 直播详情
 */
public class LivingActivity extends BasePermissionActivity {

    public String liveUrl;
    /**
     * Created during field initialization, so it already exists before onCreate runs.
     */
    public Handler handler = new LivingHandler(this);
    /**
     * 滑动手势
     */
    public GestureDetector gestureDetector;
    /**
     * At most one pending timer; scheduleDelayedTask replaces it and onDestroy cancels it.
     */
    public Timer timer;
    /**
     * 手势监听
     */
    public WebGestureListener gestureListener;
    public LivingResult livingResult;

    /**
     * 视频播放
     */
    public WebView webView;
    public FrameLayout livingContainer;
    public FullscreenChromeClient chromeClient;
    /**
     * Non-null only while a fullscreen custom view is shown; isFullscreen and the back-key
     * handling depend on this.
     */
    public View customView;
    public FrameLayout fullscreenContainer;
    public CustomViewCallback customViewCallback;
    /**
     * 标题布局
     */
    public RelativeLayout topView4;
    public TextView titleText;

    public static WebView getWebView(com.example.stk.LivingActivity livingActivity) {
        return livingActivity.webView;
    }

    public static RelativeLayout getTopView(com.example.stk.LivingActivity livingActivity) {
        return livingActivity.topView4;
    }

    public static GestureDetector getGestureDetector(com.example.stk.LivingActivity livingActivity) {
        return livingActivity.gestureDetector;
    }

    public static android.os.Handler getHandler(com.example.stk.LivingActivity livingActivity) {
        return livingActivity.handler;
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living);
        // getSerializableExtra returns null when the extra is missing, and reading resultUrl on
        // the next line then throws.
        livingResult = (LivingResult) getIntent().getSerializableExtra("living_status");
        liveUrl = livingResult.resultUrl;
        topView4 = (RelativeLayout) findViewById(R.id.top_view);
        topView4.setVisibility(View.VISIBLE);
        topView4.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
        ImageView backIv = (ImageView) findViewById(R.id.iv_top_left);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new LivingExitClick(this));
        titleText = (TextView) findViewById(R.id.top_title);
        livingContainer = (FrameLayout) findViewById(R.id.omit_living_framelayout);
        livingContainer.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.wv_omit);
        fullscreenContainer = (FrameLayout) findViewById(R.id.video_fullView);

        titleText.setText("直播详情");
        // The container ends up visible after setup and is hidden again only while a fullscreen
        // view is being shown.
        livingContainer.setVisibility(View.VISIBLE);
        // The gesture listener and detector are created before the touch listener is attached, so
        // the detector exists by the time touches arrive.
        gestureListener = new WebGestureListener(this, new LivingWebTouchListener(this));
        gestureDetector = new GestureDetector(this, gestureListener);
        webView.setOnTouchListener(new LivingTouchListener(this));
        String data = "直播地址：" + liveUrl;
        try {
            int code10 = ResultCodes.CODE_10;
            int code13 = ResultCodes.CODE_13;
        } catch (Exception e) {
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);//多窗口
        ToolsUtil.setUserAgent(activity, webSettings);
        // Kept in a field so that exitFullscreen can call its onHideCustomView directly.
        chromeClient = new FullscreenChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new LivingWebViewClient());
        webView.loadUrl(liveUrl);
    }

    /**
     * The timer is cancelled first so its delayed task cannot fire after destruction. Then the
     * fullscreen views are removed, and the WebView is stopped, detached from both clients and
     * destroyed. webView is null afterwards, so nothing may use it after this point.
     */
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
        fullscreenContainer.removeAllViews();
        webView.loadUrl("");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    /**
     * The back key first leaves fullscreen, then steps back through WebView history, and finishes
     * the activity only when no history is left. Other keys return false, so this handler does not
     * consume them.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (isFullscreen()) {
            exitFullscreen();
            return true;
        } else if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            finish();
            return false;
        }
    }

    public void onPause() {
        super.onPause();
        try {
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.onPause();
    }

    public void onResume() {
        super.onResume();
        try {
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.onResume();
    }

    public static FrameLayout getLivingContainer(com.example.stk.LivingActivity livingActivity) {
        return livingActivity.livingContainer;
    }

    public static View getCustomView(com.example.stk.LivingActivity livingActivity) {
        return livingActivity.customView;
    }

    public static View setCustomView(com.example.stk.LivingActivity livingActivity, View view) {
        livingActivity.customView = view;
        return view;
    }

    public static FrameLayout getFullscreenContainer(com.example.stk.LivingActivity livingActivity) {
        return livingActivity.fullscreenContainer;
    }

    public static WebChromeClient.CustomViewCallback getCustomViewCallback(com.example.stk.LivingActivity livingActivity) {
        return livingActivity.customViewCallback;
    }

    public static CustomViewCallback setCustomViewCallback(com.example.stk.LivingActivity livingActivity, CustomViewCallback customViewCallback2) {
        livingActivity.customViewCallback = customViewCallback2;
        return customViewCallback2;
    }

    /**
     * 全屏播放配置
     */
    public class FullscreenChromeClient extends WebChromeClient {
        public View loadingView;

        public FullscreenChromeClient() {
        }

        /**
         * Inflated on the first request and reused for every later one.
         */
        public View getVideoLoadingProgressView() {
            if (this.loadingView == null) {
                this.loadingView = LayoutInflater.from(LivingActivity.this).inflate(R.layout.video_loading_progress, (ViewGroup) null);
            }
            return this.loadingView;
        }

        /**
         * The orientation switches to landscape and the page container is hidden before the check.
         * If a custom view is already shown, the new one is refused by calling its callback's
         * onCustomViewHidden. Otherwise the view goes into fullscreenContainer, and its callback
         * is stored for onHideCustomView.
         */
        public void onShowCustomView(View view, CustomViewCallback callback) {
            LivingActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            livingContainer.setVisibility(View.INVISIBLE);
            if (getCustomView(LivingActivity.this) != null) {
                callback.onCustomViewHidden();
                return;
            }
            getFullscreenContainer(LivingActivity.this).addView(view);
            LivingActivity.this.customView = view;
            setCustomViewCallback(LivingActivity.this, callback);
            getFullscreenContainer(LivingActivity.this).setVisibility(View.VISIBLE);
        }

        /**
         * Does nothing when no custom view is shown, so a second call is harmless. Otherwise it
         * undoes onShowCustomView: it restores portrait, removes and clears the view, hides the
         * container, notifies the stored callback and shows the page container again.
         */
        public void onHideCustomView() {
            if (getCustomView(LivingActivity.this) == null) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getCustomView(LivingActivity.this).setVisibility(View.GONE);
            getFullscreenContainer(LivingActivity.this).removeView(getCustomView(LivingActivity.this));
            setCustomView(LivingActivity.this, (View) null);
            getFullscreenContainer(LivingActivity.this).setVisibility(View.GONE);
            getCustomViewCallback(LivingActivity.this).onCustomViewHidden();
            getLivingContainer(LivingActivity.this).setVisibility(View.VISIBLE);
        }
    }


    public class LivingWebViewClient extends WebViewClient {
        public LivingWebViewClient() {
        }

        /**
         * Every link loads in this same WebView; returning true marks it as handled, so no other
         * app is opened for it.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            webView.requestFocus();
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * onHideCustomView already requests portrait when a view is shown; this second request also
     * forces portrait when none was shown.
     */
    public void exitFullscreen() {
        chromeClient.onHideCustomView();
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean isFullscreen() {
        return this.customView != null;
    }

    /**
     * Any pending timer is cancelled before a new one is made, so repeated calls restart the 3000
     * ms delay instead of stacking tasks. For example, calls at 0 ms and 2000 ms run
     * LivingTimerTask once, at about 5000 ms.
     */
    public void scheduleDelayedTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new LivingTimerTask(this), 3000);
    }

}
