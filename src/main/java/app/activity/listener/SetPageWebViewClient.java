package app.activity.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.stk.SetPageActivity;

/**
 * Once the preview page has loaded, it gets the style chosen so far (the swatch picked while it
 * was loading included).
 */
public class SetPageWebViewClient extends WebViewClient {
	public final SetPageActivity activity;

	public SetPageWebViewClient(SetPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.loadUrl("javascript:textset('" + SetPageActivity.getFontSize(activity) + "','"
				+ SetPageActivity.getTextColor(activity) + "','" + SetPageActivity.getBackColor(activity) + "','"
				+ SetPageActivity.getLangMode(activity) + "')");
	}
}
