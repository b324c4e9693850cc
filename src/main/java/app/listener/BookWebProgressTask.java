/*
 * Timer task that compares the activity's stored progress with the loading bar's progress and,
 * only when they differ, posts a BookWebRefreshTask to the bar's message queue instead of touching
 * the bar from the timer thread.
 */
package app.listener;

import com.example.stk.BookWebActivity;

import java.util.TimerTask;

public class BookWebProgressTask extends TimerTask {
	public final BookWebActivity activity;

	public BookWebProgressTask(BookWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (BookWebActivity.getProgress(activity) != BookWebActivity.getLoadingBar(activity).getProgress()) {
			BookWebActivity.getLoadingBar(activity).post(new BookWebRefreshTask(this));

		}

	}
}
