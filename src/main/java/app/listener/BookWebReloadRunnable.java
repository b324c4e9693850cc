/*
 * Reloads the web page of the activity reached through a download observer, first reapplying the
 * web settings to its WebView through ToolsUtil. It loads the URL when that is non-empty and
 * inline HTML otherwise. Any exception ends the run with nothing reported.
 */
package app.listener;

import com.example.stk.BookWebActivity;
import com.tools.util.ToolsUtil;

public class BookWebReloadRunnable implements Runnable {
	public final BookWebActivity.DownloadObserver holder;

	public BookWebReloadRunnable(BookWebActivity.DownloadObserver a_) {
		holder = a_;
	}
	@Override
	public void run() {
		try {
			ToolsUtil.applyWebSettings(BookWebActivity.getActivity(holder.activity), BookWebActivity.getWebView(holder.activity).getSettings());
			BookWebActivity.setLoadProgress(holder.activity, 0);
			if (BookWebActivity.getUrl(holder.activity) != null
					&& !BookWebActivity.getUrl(holder.activity).equals(
					"")) {
				BookWebActivity.getWebView(holder.activity).loadUrl(BookWebActivity.getUrl(holder.activity));
			} else if (BookWebActivity.getHtmlData(holder.activity) != null
					&& !BookWebActivity.getHtmlData(holder.activity).equals("")) {
				BookWebActivity.getWebView(holder.activity).loadData(BookWebActivity.getHtmlData(holder.activity),
						"text/html; charset=UTF-8", null);
			}
		} catch (Exception e) {
		}
	}
}
