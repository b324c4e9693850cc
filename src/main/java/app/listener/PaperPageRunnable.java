/*
 * Runnable that, when run, selects the page captured at construction on the activity's paperView,
 * passing false as selectPage's second argument.
 */
package app.listener;

import com.example.stk.PaperActivity;

public class PaperPageRunnable implements Runnable {
	public final PaperActivity activity;
	public final int page;

	public PaperPageRunnable(PaperActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void run() {
		activity.paperView.selectPage(page, false);
	}
}
