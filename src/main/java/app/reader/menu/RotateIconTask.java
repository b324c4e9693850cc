/*
 * Turns the music icon by 3 degrees, but only while the player is playing.
 */
package app.reader.menu;

import android.annotation.SuppressLint;

public class RotateIconTask implements Runnable {
	public final RotateTimerTask owner;

	public RotateIconTask(RotateTimerTask owner) {
		this.owner = owner;
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {
		// owner chain: RotateTimerTask, then StartRotateTask, then PreparedListener, then
		// BgMusicPlayer.
		if (owner.owner.owner.owner.player != null
				&& owner.owner.owner.owner.player.isPlaying()) {
			float rotation = owner.owner.owner.owner.icon.getRotation();
			// The angle is truncated to int and wrapped: 358 + 3 = 361, and 361 % 360 = 1.
			int offset = 3;
			owner.owner.owner.owner.icon.setRotation((((int) rotation) + offset)
					% 360);
		}
	}
}
