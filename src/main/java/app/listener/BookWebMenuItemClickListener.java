/*
 * Carries out the action picked from the web page's popup menu, finding the choice by its title
 * text at the tapped position. Share, copy link and open in browser use the selected mode when it
 * is non-null, and otherwise the current mode. Refresh reloads the page source. The popup closes
 * after every tap, including one whose title matches no branch.
 */
package app.listener;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.example.stk.BookWebActivity;
import com.example.stk.BottomShareActivity;

import app.reader.ui.DialogHelper;

public class BookWebMenuItemClickListener implements AdapterView.OnItemClickListener {
	public final BookWebActivity activity;

	public BookWebMenuItemClickListener(BookWebActivity activity) {
		this.activity = activity;
	}
	// 设置popuwindow里Listview的item点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String name = BookWebActivity.getMenuTitles(activity).get(position);
		if (name.equalsIgnoreCase("分享")) {
			Intent intent = new Intent();
			intent.setClass(BookWebActivity.getActivity(activity),
					BottomShareActivity.class);
			if (BookWebActivity.getSelectedMode(activity) != null) {
				intent.putExtra("shareBean", BookWebActivity.getSelectedMode(activity));
			} else {
				intent.putExtra("shareBean", BookWebActivity.getCurrentMode(activity));
			}

			BookWebActivity.getActivity(activity).startActivity(intent);
			// Passing zero for both animations makes the share screen appear without a transition.
			BookWebActivity.getActivity(activity).overridePendingTransition(0, 0);
		} else if (name.equalsIgnoreCase("复制链接")) {
			// A missing clipboard service or a null mode throws here. The exception is printed,
			// and the popup still closes below.
			try {
				ClipboardManager cbm = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cbm.setText(BookWebActivity.getSelectedMode(activity) != null ? BookWebActivity.getSelectedMode(activity)
						.getModeUrl() : BookWebActivity.getCurrentMode(activity).getModeUrl());
				DialogHelper.showMessage(activity, "已复制到剪切板");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (name.equalsIgnoreCase("在浏览器中打开")) {
			// When no app handles the view intent, starting it throws. The exception is printed
			// rather than shown to the user.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(BookWebActivity.getSelectedMode(activity) != null ? BookWebActivity.getSelectedMode(activity)
								.getModeUrl() : BookWebActivity.getCurrentMode(activity).getModeUrl()));
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (name.equalsIgnoreCase("刷新")) {
			// Progress resets to zero before loading. A non-empty URL takes precedence over inline
			// HTML, and when both are empty nothing reloads.
			BookWebActivity.setLoadProgress(activity, 0);
			if (BookWebActivity.getUrl(activity) != null
					&& !BookWebActivity.getUrl(activity).equals("")) {
				BookWebActivity.getWebView(activity).loadUrl(
						BookWebActivity.getUrl(activity));
			} else if (BookWebActivity.getHtmlData(activity) != null
					&& !BookWebActivity.getHtmlData(activity).equals("")) {
				BookWebActivity.getWebView(activity).loadData(BookWebActivity.getHtmlData(activity),
						"text/html; charset=UTF-8", null);
			}
		}
		BookWebActivity.getPopupWindow(activity).dismiss();// 被点击条目后，PopuWindow消失
	}
}
