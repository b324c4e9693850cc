/*
 * Starts measuring the cache of a tapped reading item. It reads the TrackEntity from the view's
 * tag, asks the adapter for its category, shows a loading dialog and hands the work to
 * TrackSizeTask on the shared executor.
 */
package app.listener;

import android.view.View;

import com.example.stk.ReadingActivity;
import com.tools.bean.TrackEntity;

import app.common.DisplayUtil;

/** Listener to handle item clicks in the reading list */
public class ReadingItemClickListener implements View.OnClickListener {
	public final ReadingActivity.ReadingAdapter host;

	public ReadingItemClickListener(ReadingActivity.ReadingAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must hold a TrackEntity; any other tag makes the cast throw.
		TrackEntity track = (TrackEntity) v.getTag();
		int position = host.classifyEntity(track);
		ReadingActivity.setLoadingDialog(host.activity, ReadingActivity.getLoadingDialog(host.activity)
				.create(ReadingActivity.getActivity(host.activity), "正在加载，请稍后...", true, null));
        DisplayUtil.getExecutor().execute(new TrackSizeTask(this, position, track));
	}
}
