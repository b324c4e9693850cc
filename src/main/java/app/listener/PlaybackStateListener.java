package app.listener;

import app.reader.ui.ActionCallback;

public class PlaybackStateListener implements ActionCallback {
	public final CacheClearRunnable state;

	public PlaybackStateListener(CacheClearRunnable nl) {
		state = nl;
	}
	@Override
	public void onConfirm() {
		try {
			// Status 0 reports downloaded, 1 to 3 downloading, and 9 not downloaded. Any other
			// status reports nothing.
			switch(state.holder.position){
				case 0:
					state.holder.player.listener.onDownloaded(state.holder.track.id);
					break;
				case 1:
				case 2:
				case 3:
					state.holder.player.listener.onDownloading(state.holder.track.id);
					break;
				case 9:
					state.holder.player.listener.onNotDownloaded(state.holder.track.id);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel() {

	}

}
