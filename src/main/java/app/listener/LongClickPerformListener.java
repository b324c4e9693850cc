/*
 * A long press on a video row acts like a tap on its delete button. Returning false leaves the
 * long press unconsumed.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity.VideoListAdapter;
import com.example.stk.QTBookActivity.VideoListAdapter.VideoViewHolder;

public class LongClickPerformListener implements View.OnLongClickListener {

	public final VideoViewHolder holder;

	public LongClickPerformListener(VideoListAdapter videoListAdapter, VideoViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		holder.getDeleteButton().performClick();
		return false;
	}
}
