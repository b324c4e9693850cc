/*
 * Drives BookWebActivity's web page through WebView callbacks. onPageStarted passes the URL to
 * dispatchRedirect, shows the loading bar and cancels any pending refresh task. onPageFinished
 * either broadcasts the com.example.article action and closes the activity when the URL reports
 * success, or schedules the refresh task one second later. shouldOverrideUrlLoading lets
 * dispatchUrl claim a URL; otherwise it resets both modes and the menu to the refresh entries and
 * lets the WebView load it.
 */
package app.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.stk.BookWebActivity;
import com.tools.bean.ModeBean;

import java.util.Arrays;

import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;

public class BookWebViewClient extends WebViewClient {
	public final BookWebActivity activity;

	public BookWebViewClient(BookWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		TextUtils2.concatDiscard("----------payweb:", url);
		try {
			// 日志分类代码，当前未使用
			int code = ResultCodes.CODE_10;
			int subCode = ResultCodes.CODE_13;
		}
		catch (Exception ignore) {
		}
		// Both markers must appear; a URL with the callback page but any other result falls
		// through to the refresh scheduling below.
		if (url.contains("article_call_back_url.aspx") && url.contains("result=success")) {
			Intent intent = new Intent();
			intent.setAction("com.example.article");
			activity.sendBroadcast(intent);
			activity.finish();
		} else {
			// Removing before posting keeps at most one pending refresh run, so several page
			// finishes within one second do not stack up refresh calls.
			BookWebActivity.getWebView(activity).removeCallbacks(BookWebActivity.getRefreshTask(activity));
			BookWebActivity.getWebView(activity).postDelayed(BookWebActivity.getRefreshTask(activity), 1000);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap bitmap) {
		super.onPageStarted(view, url, bitmap);
		try {
			// 日志分类代码，当前未使用
			int code = ResultCodes.CODE_10;
			int subCode = ResultCodes.CODE_13;
		}
		catch (Exception ignore) {
		}
		BookWebActivity.dispatchRedirect(activity, url);
		BookWebActivity.getLoadingBar(activity).setVisibility(View.VISIBLE);
		// Cancelling here stops a refresh scheduled by the previous page's onPageFinished from
		// firing while the new page loads.
		BookWebActivity.getWebView(activity).removeCallbacks(BookWebActivity.getRefreshTask(activity));
	}

	@Override
	// 拦截 url 跳转,在里边添加点击链接跳转或者操作
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			// 日志分类代码，当前未使用
			int code = ResultCodes.CODE_10;
			int subCode = ResultCodes.CODE_13;
		}
		catch (Exception ignore) {
		}
		// A true result from dispatchUrl means the activity handled the URL, so true is returned
		// and the WebView does not load it.
		if (!BookWebActivity.dispatchUrl(activity, url)) {
			BookWebActivity.getWebView(activity).requestFocus();
			BookWebActivity.setSelectedMode(activity, (ModeBean) null);
			BookWebActivity.setCurrentMode(activity, (ModeBean) null);
			BookWebActivity.setMenuTitles(activity, Arrays.asList(BookWebActivity.refreshLabels));
			BookWebActivity.setMenuIcons(activity, Arrays.asList(BookWebActivity.refreshIconIds));
			// The menu adapter may not exist yet. In that case the menu lists are only stored.
			if (BookWebActivity.getMenuAdapter(activity) != null) {
				BookWebActivity.getMenuAdapter(activity).setItems(BookWebActivity.getMenuTitles(activity), BookWebActivity.getMenuIcons(activity));
			}
			return false;
		}
		return true;
	}
}
