package com.example.stk;

import app.page.listener.BackClickListener;
import app.listener.PayWebChromeClient;
import app.listener.PayWebViewClient;
import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.util.ToolsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：支付界面
 */
public class PayWebActivity extends BasePermissionActivity{

	public WebView webView;
	public String payUrl;
	public Activity activity;
	public TextView titleView;
	public ImageView backButton;
	public BookBean bookBean;
	/**
	 * True when the package checked in onCreate is installed; it is computed once and never
	 * refreshed.
	 */
	public boolean hasAlipay;
	/**
	 * Built here as non-cancelable but never shown by this class; static getLoadingDialog hands it
	 * out.
	 */
	public ProgressDialog loadingDialog;

	public static Activity getActivity(PayWebActivity payWebActivity) {
		return payWebActivity.activity;
	}

	public static boolean hasAlipay(PayWebActivity payWebActivity) {
		return payWebActivity.hasAlipay;
	}

	public static WebView getWebView(PayWebActivity payWebActivity) {
		return payWebActivity.webView;
	}

	public static ProgressDialog getLoadingDialog(PayWebActivity payWebActivity) {
		return payWebActivity.loadingDialog;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_layout);
		activity = this;
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在加载，请稍后...");
		loadingDialog.setCancelable(false);
		hasAlipay = ToolsUtil.isPackageInstalled(activity, "com.eg.android.AlipayGphone");
		
		payUrl = getIntent().getStringExtra("pay_url");
		
		if(payUrl != null && !payUrl.startsWith("http://") && !payUrl.startsWith("https://")){
			payUrl = TextUtils2.newBuilderFrom("http://").append(payUrl).toString();
		}
		
		bookBean = (BookBean) getIntent().getSerializableExtra("bookbean");

		View topView = findViewById(R.id.top_view);
		titleView = (TextView) topView.findViewById(R.id.top_title);
		backButton = (ImageView) topView.findViewById(R.id.iv_top_left);
		titleView.setText("支付中心");
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));
		
		webView = (WebView) findViewById(R.id.web_view);
		// 获得webview的配置
		WebSettings webSettings = webView.getSettings();
		// 设置是否支持js
		webSettings.setJavaScriptEnabled(true);
		// 加载网页
		if (payUrl != null && !"".equals(payUrl) && bookBean != null) {
			TextUtils2.newBuilderFrom("----------pay url:").append(payUrl).toString();
			try {
				int field_type = ResultCodes.CODE_10;
				int status = ResultCodes.CODE_15;
			} catch (Exception e) {
			}
			if(payUrl.contains("wx.tenpay.com")){
				Map<String, String> extra = new HashMap<String, String>();
				extra.put("Referer", "http://" + ToolsUtil.getUriHost(payUrl));
				webView.loadUrl(payUrl, extra);
			}else{
				webView.loadUrl(payUrl);
			}
			
			webView.requestFocus();
			webView.setWebViewClient(new PayWebViewClient(this));
			webView.setWebChromeClient(new PayWebChromeClient(this));
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first. Only when there is no earlier page is the
		// keyboard hidden and the activity finished.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			try {
				ToolsUtil.hideSoftInput(this, webView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// The view is removed from its parent, loading is stopped and the clients are cleared
			// before destroy. The field is then nulled, which the null check in onBackPressed
			// relies on.
			if (webView != null) {
				((ViewGroup) webView.getParent()).removeView(webView);

				webView.loadUrl("");
				webView.stopLoading();
				webView.setWebChromeClient(null);
				webView.setWebViewClient(null);

				webView.removeAllViews();
				webView.destroy();
				webView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
