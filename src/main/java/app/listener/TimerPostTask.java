/*
 * On each tick of the Timer's background thread, posts a RotateRunnable to the cover play button
 * so that the runnable runs on the UI thread.
 */
package app.listener;

import java.util.TimerTask;

public class TimerPostTask extends TimerTask {
	public final TimerStartRunnable owner;

	public TimerPostTask(TimerStartRunnable m) {
		owner = m;
	}
	@Override
	public void run() {
		try {
			owner.owner.activity.coverPlayButton.post(new RotateRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
