/*
 * Shows a payment page in a WebView with a JavaScript bridge and a progress bar. onCreate reads
 * the url extra, sets the layout and top bar, and adds the bridge. initView binds the views and
 * installs the web and chrome clients. initData starts a 20 ms timer task and loads the url with a
 * Referer header. The progress field is shared with H5PayTimerTask and the clients through the
 * static helpers. onDestroy detaches and destroys the WebView.
 */
package com.example.stk;

import app.listener.H5PayChromeClient;
import app.listener.H5PayTimerTask;
import app.listener.H5PayWebClient;
import app.reader.ui.WebBridge;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class H5PayActivity extends BasePermissionActivity {

	public String url;

	public WebView webView;

	public TextView titleView;

	public ProgressBar progressBar;

	public static ProgressBar getProgressBar(H5PayActivity activity) {
		return activity.progressBar;
	}

	public static int getProgressValue(H5PayActivity activity) {
		return activity.progress;
	}

	public static TextView getTitleView(H5PayActivity activity) {
		return activity.titleView;
	}

	public static int setProgressValue(H5PayActivity activity, int progress) {
		activity.progress = progress;
		return progress;
	}

	@Override
	public void initView() {
		progressBar = findViewById(R.id.web_pb);
		titleView = findViewById(R.id.top_title);
		webView = findViewById(R.id.web_view);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		ToolsUtil.initWebSettings(activity, webSettings);
		webView.setWebViewClient(new H5PayWebClient(this));
		webView.setWebChromeClient(new H5PayChromeClient(this));
	}

	@Override
	public void initData() {

		progressTimer = new Timer();

		progressTimerTask = new H5PayTimerTask(H5PayActivity.this);

		// Starts at once and repeats every 20 ms; the task reads and writes progress through the
		// static helpers.
		progressTimer.schedule(progressTimerTask, 0, 20);

		Map<String, String> header = new HashMap<>();

		header.put("Referer", "http://" + getIntent().getStringExtra("host"));

		webView.loadUrl(url, header);

	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first, and only closes the screen when there is
		// none.
		if (webView.canGoBack()) {
			webView.goBack();
		}else{
			try {
				ToolsUtil.hideSoftInput(this, webView);
			}catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		url = getIntent().getStringExtra("url");
		setTopBar("关闭", "微信支付", null, true);
		ToolsUtil.addJsBridge(webView, new WebBridge(activity, null), WebBridge.INTERFACE_NAME);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (webView != null) {
				ViewGroup parent = (ViewGroup)webView.getParent();
				// The view is removed from its parent before it is cleared and destroyed.
				parent.removeView(webView);
				webView.loadUrl("");
				webView.stopLoading();
				webView.setWebChromeClient(null);
				webView.setWebViewClient(null);
				webView.removeAllViews();
				webView.destroy();
				// Nulling the field makes a second call skip the whole block.
				webView = null;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 进度条计时器
	 */
	public Timer progressTimer;

	/**
	 * Scheduled in initData along with progressTimer.
	 */
	public TimerTask progressTimerTask;

	/**
	 * 进度
	 */
	public int progress;

}
