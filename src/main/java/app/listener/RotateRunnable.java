/*
 * Spins the cover play button by 3 degrees each run, but only while the media player exists and is
 * playing. The angle wraps at 360, so 358 becomes 1.
 */
package app.listener;

public class RotateRunnable implements Runnable {
	public final TimerPostTask activity;

	public RotateRunnable(TimerPostTask activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.owner.owner.activity.mediaPlayer != null && activity.owner.owner.activity.mediaPlayer.isPlaying()) {
			int cur = (int)activity.owner.owner.activity.coverPlayButton.getRotation();
			cur += 3;
			cur %= 360;
			activity.owner.owner.activity.coverPlayButton.setRotation(cur);
		}
	}
}
