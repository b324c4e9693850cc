/*
 * A player callback that ignores loading, close and change events. The activity passed to the
 * constructor is not stored.
 */
package app.listener;

import com.example.stk.PaperActivity;
import com.tools.bean.VideoBean;

import app.player.VideoPlayerController;

public class PaperEmptyCallback implements VideoPlayerController.PlayerCallback {
	public PaperEmptyCallback(PaperActivity paperActivity) {
	}

	@Override
	public void onVideoLoading() {
	}

	@Override
	public void onVideoClosed(int progress) {
	}

	@Override
	public void onVideoChanged(VideoBean bean) {
	}
}
