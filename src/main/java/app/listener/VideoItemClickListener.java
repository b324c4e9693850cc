package app.listener;

import android.view.View;

import app.download.VideoCache;
import com.example.stk.QTBookActivity;
import com.tools.bean.VideoBean;

public class VideoItemClickListener implements View.OnClickListener {
	public final VideoBean bean;
	public final QTBookActivity.QTBookCacheDialog adapter;
	public final QTBookActivity.QTBookCacheDialog.VideoViewHolder holder;
	public VideoItemClickListener(QTBookActivity.QTBookCacheDialog adapter,
			QTBookActivity.QTBookCacheDialog.VideoViewHolder holder, VideoBean bean) {
		this.adapter = adapter;
		this.holder = holder;
		this.bean = bean;
	}
	@Override
	public void onClick(View arg0) {
		QTBookActivity.QTBookCacheDialog.VideoViewHolder.getCompleteView(holder).setVisibility(View.INVISIBLE);
		QTBookActivity.QTBookCacheDialog.VideoViewHolder.getDownloadButton(holder).setVisibility(View.VISIBLE);
		QTBookActivity.QTBookCacheDialog.VideoViewHolder.getDeleteButton(holder).setVisibility(View.INVISIBLE);
		QTBookActivity.QTBookCacheDialog.VideoViewHolder.getProgressLayout(holder).setVisibility(View.INVISIBLE);
		QTBookActivity.getActivity(adapter.activity);
		VideoCache.getInstance().removeVideo(QTBookActivity.getActivity(adapter.activity), bean);
	}

}
