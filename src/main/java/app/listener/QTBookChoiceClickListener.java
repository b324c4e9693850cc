/*
 * Choice handler for a video row in a book. It dismisses the shown dialog and redraws the row in
 * state 1 with the video's current download percent. It then sets the video cache's user key to
 * the book id and adds the video to the cache.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

import app.download.VideoCache;

public class QTBookChoiceClickListener implements View.OnClickListener {
		public QTBookChoiceClickListener(QTBookItemHolder h) {
			this.item = h;
		}

		@Override
		public void onClick(View v) {
			QTBookActivity.getShownDialog(item.adapter.activity).dismiss();
			QTBookActivity.getActivity(item.adapter.activity);
			// The percent is read before addVideo, so the row starts from whatever progress the
			// cache already holds for this video.
			int percent = VideoCache.getInstance().getDownloadPercent(QTBookActivity.getActivity(item.adapter.activity), item.video);
			item.adapter.applyItemState(item.holder, 1, percent);
			QTBookActivity.getActivity(item.adapter.activity);
			VideoCache.getInstance().setUserKey(QTBookActivity.getBookBean(item.adapter.activity).getId());
			QTBookActivity.getActivity(item.adapter.activity);
			VideoCache.getInstance().addVideo(QTBookActivity.getActivity(item.adapter.activity), item.video);
		}

		public final QTBookItemHolder item;
	}
