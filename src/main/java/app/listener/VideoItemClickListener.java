/*
 * Removes a downloaded video from the cache when clicked and resets its row to the not-downloaded
 * look: the download button is shown, and the completion, delete and progress views are hidden.
 */
package app.listener;

import android.view.View;

import app.download.VideoCache;
import com.example.stk.QTBookActivity;
import com.tools.bean.VideoBean;

public class VideoItemClickListener implements View.OnClickListener {
	public final VideoBean bean;
	public final QTBookActivity.VideoListAdapter adapter;
	public final QTBookActivity.VideoListAdapter.VideoViewHolder holder;
	public VideoItemClickListener(QTBookActivity.VideoListAdapter adapter,
			QTBookActivity.VideoListAdapter.VideoViewHolder holder, VideoBean bean) {
		this.adapter = adapter;
		this.holder = holder;
		this.bean = bean;
	}
	@Override
	public void onClick(View arg0) {
		holder.getCompleteView().setVisibility(View.INVISIBLE);
		holder.getDownloadButton().setVisibility(View.VISIBLE);
		holder.getDeleteButton().setVisibility(View.INVISIBLE);
		holder.getProgressLayout().setVisibility(View.INVISIBLE);
		QTBookActivity.getActivity(adapter.activity);
		// The row is reset before the cache removal runs, using the activity reached through the
		// adapter.
		VideoCache.getInstance().removeVideo(QTBookActivity.getActivity(adapter.activity), bean);
	}

}
