/*
 * Loads the payment URL from the "pay_url" extra into a full-screen WebView with JavaScript
 * enabled and the top bar hidden. Page events go to RechargePayWebViewClient and
 * ProgressDismissChromeClient, which reach this activity's state through the static accessors: the
 * click counter, pay type, loading dialog and the package-installed flag. Back steps through web
 * history first and closes the screen only when there is none.
 */
package com.example.stk;

import app.listener.ProgressDismissChromeClient;
import app.listener.RechargePayWebViewClient;
import app.reader.anim.TextUtils2;
import app.reader.ui.LoadingDialog;
import app.reader.ui.ResultCodes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

public class RechargePayWebActivity extends BasePermissionActivity {
	public WebView webView;
	public Activity activity25;
	public boolean isAlipayInstalled;
	public String payUrl;
	/**
	 * Counter shared with the web clients through getClickCount and nextClickCount.
	 */
	public int clickCount = 0;
	public String payType = "";
	public LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		activity25 = this;
		// Checked once at creation; not refreshed while the screen is open.
		isAlipayInstalled = ToolsUtil.isPackageInstalled(activity25,"com.eg.android.AlipayGphone");
		loadingDialog = new LoadingDialog(this);
		// The dialog cannot be dismissed by the user, only by code.
		loadingDialog.setCancelable(false);
		payUrl = getIntent().getStringExtra("pay_url");
		payType = getIntent().getStringExtra("pay_type");
		View topView = findViewById(R.id.top_view);
		topView.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a null or empty URL nothing loads and no clients are set, so the page stays blank.
		if (payUrl != null && !"".equals(payUrl)) {
			TextUtils2.newBuilderFrom("----------pay url:").append(payUrl).toString();
			try {
				int baseCode = ResultCodes.baseCode;
				int payCode = ResultCodes.payCode;
			} catch (Exception e) {

			}
			webView.loadUrl(payUrl);
			webView.requestFocus();

			// Both clients get this activity so they can use the static accessors.
			webView.setWebViewClient(new RechargePayWebViewClient(RechargePayWebActivity.this));
			webView.setWebChromeClient(new ProgressDismissChromeClient(RechargePayWebActivity.this));
		}
	}

	public static Activity getActivity(com.example.stk.RechargePayWebActivity rechargePayWebActivity) {
		return rechargePayWebActivity.activity25;
	}

	public static int getClickCount(com.example.stk.RechargePayWebActivity rechargePayWebActivity) {
		return rechargePayWebActivity.clickCount;
	}

	/**
	 * Post-increment: starting from 0 this returns 0 and leaves clickCount at 1.
	 */
	public static int nextClickCount(com.example.stk.RechargePayWebActivity rechargePayWebActivity) {
		return rechargePayWebActivity.clickCount++;
	}

	public static LoadingDialog getLoadingDialog(com.example.stk.RechargePayWebActivity rechargePayWebActivity) {
		return rechargePayWebActivity.loadingDialog;
	}

	public static void setLoadingDialog(com.example.stk.RechargePayWebActivity rechargePayWebActivity, LoadingDialog value) {
		rechargePayWebActivity.loadingDialog = value;
	}

	public static String getPayType(com.example.stk.RechargePayWebActivity rechargePayWebActivity) {
		return rechargePayWebActivity.payType;
	}

	public static WebView getWebView(com.example.stk.RechargePayWebActivity rechargePayWebActivity) {
		return rechargePayWebActivity.webView;
	}

	public static boolean isAlipayInstalled(com.example.stk.RechargePayWebActivity rechargePayWebActivity) {
		return rechargePayWebActivity.isAlipayInstalled;
	}

	@Override
	public void onBackPressed() {
		webView.canGoBack();
		// Web history is used first; the activity finishes only when the WebView cannot go back.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			try {
				ToolsUtil.hideSoftInput(RechargePayWebActivity.this,webView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	}

}
