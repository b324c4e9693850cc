/*
 * Intercepts each URL the user web page navigates to and always reports it as handled. A URL
 * containing app:goshopping opens MainActivity, and one containing app:gocharge opens
 * ReChargeActivity with the balance as the yue extra; both finish this activity. Any other URL is
 * loaded into the same WebView by hand. The pageLoaded flag is set before either jump, so once it
 * is set, later app: URLs are loaded as ordinary URLs.
 */
package app.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.stk.MainActivity;
import com.example.stk.ReChargeActivity;
import com.example.stk.UserWebActivity;

import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;

public class UserWebViewClient extends WebViewClient {
	public final UserWebActivity activity;

	public UserWebViewClient(UserWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap icon) {
		super.onPageStarted(view, url, icon);
	}

	@Override
	// 拦截 url 跳转,在里边添加点击链接跳转或者操作
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		TextUtils2.concatDiscard("----------payweb:", url);
		try {
			// 日志分类代码，当前未使用
			int code = ResultCodes.CODE_10;
			int subCode = ResultCodes.CODE_11;
		} catch (Exception ignore) {
		}
		// The shopping check runs first, so a URL containing both markers goes to the shop.
		if (url.contains("app:goshopping") && !UserWebActivity.isPageLoaded(activity)) {
			// 去商城购物
			UserWebActivity.setPageLoaded(activity, true);
			Intent intent = new Intent(UserWebActivity.getHostActivity(activity), MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if (url.contains("app:gocharge") && !UserWebActivity.isPageLoaded(activity)) {
			UserWebActivity.setPageLoaded(activity, true);
			// 去充值
			Intent intent = new Intent(UserWebActivity.getHostActivity(activity), ReChargeActivity.class);
			intent.putExtra("yue", UserWebActivity.getBalance(activity));
			UserWebActivity.getHostActivity(activity).startActivity(intent);
			activity.finish();
		} else {
			// 正常加载 url
			view.loadUrl(url);
			UserWebActivity.getWebView(activity).requestFocus();
		}
		// Returning true after the manual loadUrl keeps the WebView from also loading the URL
		// itself.
		return true;
	}

}
