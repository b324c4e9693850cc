/*
 * On click, closes the shown dialog, resets VideoCache and passes it the adapter's videos, then
 * refreshes the list and its totals and shows a message that all video caches were cleared.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

import app.download.VideoCache;
import app.reader.ui.DialogHelper;

public class VideoCacheClearClickListener implements View.OnClickListener {
	public final QTBookActivity.VideoListAdapter adapterHolder;

	public VideoCacheClearClickListener(QTBookActivity.VideoListAdapter adapterHolder) {
		this.adapterHolder = adapterHolder;
	}

	@Override
	public void onClick(View v) {
		// 清除所有缓存
		QTBookActivity.getShownDialog(adapterHolder.activity).dismiss();
		QTBookActivity.getActivity(adapterHolder.activity);
		// Resets the cache state, then deletes this adapter's cached videos and their download
		// tasks in the background (BatchDownloader).
		VideoCache.getInstance().resetState();
		QTBookActivity.getActivity(adapterHolder.activity);
		VideoCache.getInstance().downloadInBackground(QTBookActivity.getActivity(adapterHolder.activity), adapterHolder.videos);
		// The list and its totals are refreshed right after downloadInBackground returns, without
		// waiting for a completion callback.
		adapterHolder.notifyDataSetChanged();
		adapterHolder.updateTotals();
		DialogHelper.showMessage(QTBookActivity.getActivity(adapterHolder.activity), "所有视频缓存已清除");
	}
}
