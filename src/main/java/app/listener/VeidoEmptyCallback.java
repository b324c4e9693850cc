/*
 * A player callback that ignores loading, close and change events. The activity given to the
 * constructor is not kept.
 */
package app.listener;

import com.example.stk.VeidoOnlineAlivc;
import com.tools.bean.VideoBean;

import app.player.VideoPlayerController;

public class VeidoEmptyCallback implements VideoPlayerController.PlayerCallback {
	public VeidoEmptyCallback(VeidoOnlineAlivc veidoOnlineAlivc) {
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
