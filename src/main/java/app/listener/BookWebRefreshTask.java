package app.listener;

import android.view.View;

import com.example.stk.BookWebActivity;

/**
 * Brings the loading bar to the page's progress; at 100 the bar is hidden.
 */
public class BookWebRefreshTask implements Runnable {
	public final BookWebProgressTask owner;

	public BookWebRefreshTask(BookWebProgressTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int progress = BookWebActivity.getProgress(owner.activity);
		BookWebActivity.getLoadingBar(owner.activity).setProgress(progress);
		if (progress >= 100) {
			BookWebActivity.getLoadingBar(owner.activity).setVisibility(View.GONE);
		}
	}
}
