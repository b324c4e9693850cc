/*
 * Once preparation finishes, hops to the UI thread to show the music view and start the icon
 * rotation.
 */
package app.reader.menu;

import android.media.MediaPlayer;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
	public final BgMusicPlayer owner;

	public PreparedListener(BgMusicPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner. activity.runOnUiThread(new StartRotateTask(this));
	}
}
