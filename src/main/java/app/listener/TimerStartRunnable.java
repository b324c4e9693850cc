/*
 * Shows the cover play button and stores a new Timer and task on the activity. The Timer runs
 * TimerPostTask at once and then every 50 ms, which is twenty times a second.
 */
package app.listener;

import android.view.View;

import java.util.Timer;

public class TimerStartRunnable implements Runnable {

	public final BookInfoPreparedListener owner;

	public TimerStartRunnable(BookInfoPreparedListener n) {
		owner = n;
	}

	@Override
	public void run() {
		try {
			owner.activity.coverPlayButton.setVisibility(View.VISIBLE);
			owner.activity.timer = new Timer();
			owner.activity.timerTask = new TimerPostTask(this);
			owner.activity.timer.schedule(owner.activity.timerTask, 0L, 50L);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
