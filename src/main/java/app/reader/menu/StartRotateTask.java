/*
 * Shows the music view and starts a new Timer for the icon rotation.
 */
package app.reader.menu;

import android.view.View;

import java.util.Timer;

public class StartRotateTask implements Runnable {
	public final PreparedListener owner;

	public StartRotateTask(PreparedListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			owner.owner.root.setVisibility(View.VISIBLE);
			owner.owner.rotateTimer = new Timer();

			owner.owner.rotateTask = new RotateTimerTask(this);
			// Fires at once and then every 50 ms. At 3 degrees a tick, a full turn takes 120
			// ticks, or 6 seconds.
			owner.owner.rotateTimer.schedule(owner.owner.rotateTask, 0, 50);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
