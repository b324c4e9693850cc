/*
 * Handles the download tap on a video row. For a purchased book it destroys the current player and
 * loads this entry's videos into the video adapter. It then shows the video dialog tagged with the
 * row position and starts the activity's hide animation on it. Otherwise it shows a message that
 * the video must be bought first.
 */
package app.listener;

import android.view.View;

import app.reader.ui.DialogHelper;
import com.example.stk.QTBookActivity;
import com.tools.bean.ChildEntity;
import com.tools.util.ToolsUtil;

public class VideoDownloadClickListener implements View.OnClickListener {
	public final QTBookActivity.DetailAdapter outerHolder;
	public final ChildEntity entity;
	public final int position;

	public VideoDownloadClickListener(QTBookActivity.DetailAdapter outerHolder, ChildEntity entity, int position) {
		this.outerHolder = outerHolder;
		this.entity = entity;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (QTBookActivity.getBookBean(outerHolder.activity).isBuy()) { // 已购买的情况下才能下载
			QTBookActivity.runDestroyVideoPlayer(outerHolder.activity);
			QTBookActivity.getVideoAdapter(outerHolder.activity).updateVideos(entity.video, entity.video.getVedios());
			ToolsUtil.runOnUiWithView(QTBookActivity.getActivity(outerHolder.activity), view, 500);
			QTBookActivity.getVideoDialog(outerHolder.activity).setVisibility(View.VISIBLE);
			// The row position is stored as the dialog's tag, so the dialog carries the row it was
			// opened for.
			QTBookActivity.getVideoDialog(outerHolder.activity).setTag(position);
			QTBookActivity.getVideoDialog(outerHolder.activity).startAnimation(QTBookActivity.getHideAnimation(outerHolder.activity));
		} else {// 若未购买，弹出提示
			DialogHelper.showMessage(QTBookActivity.getActivity(outerHolder.activity), "购买该视频后，方可下载");
		}
	}
}
