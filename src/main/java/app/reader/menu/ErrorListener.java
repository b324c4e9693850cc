/*
 * On a playback error, shows a message carrying the what and extra codes, then releases the player
 * and nulls it so the next play() builds a new one.
 */
package app.reader.menu;

import app.reader.ui.DialogHelper;

import android.media.MediaPlayer;

public class ErrorListener implements MediaPlayer.OnErrorListener {
	public final BgMusicPlayer owner;

	public ErrorListener(BgMusicPlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			DialogHelper.showMessage(owner.activity, "播放异常，请稍后重试!(" + what + ","
					+ extra + ")");
			if (owner.player != null) {
				owner.player.release();
				owner.player = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Returning false makes MediaPlayer also call the completion listener, which then finds
		// player already null.
		return false;
	}
}
