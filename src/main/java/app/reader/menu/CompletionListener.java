/*
 * At the end of a track, pauses the player and seeks to 0, so the next icon tap replays from the
 * beginning.
 */
package app.reader.menu;

import android.media.MediaPlayer;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
	public final BgMusicPlayer owner;

	public CompletionListener(BgMusicPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			if (owner.player != null) {
				owner.player.pause();
				owner.player.seekTo(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
