/*
 * Each Timer tick posts RotateIconTask to the icon, because the Timer thread must not touch views
 * itself.
 */
package app.reader.menu;

import java.util.TimerTask;

public class RotateTimerTask extends TimerTask {
	public final StartRotateTask owner;

	public RotateTimerTask(StartRotateTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// owner.owner.owner is the BgMusicPlayer.
			owner.owner.owner.icon.post(new RotateIconTask(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
