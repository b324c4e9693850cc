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
			// Position 0 clears a book's download and cache, 1 to 3 a course package's cache, and 9
			// a question bank's download. Any other position clears nothing.
			switch(state.holder.position){
				case 0:
					state.holder.owner.host.downloadBook(state.holder.track.trackName);
					break;
				case 1:
				case 2:
				case 3:
					state.holder.owner.host.removeBook(state.holder.track.trackName);
					break;
				case 9:
					state.holder.owner.host.resetProgress(state.holder.track.trackName);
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
