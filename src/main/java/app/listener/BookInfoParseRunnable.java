/*
 * Runnable that hands the activity and JSON object captured at construction to
 * BookInfoBaseActivity.showExtra when run, so that call can be posted and run later.
 */
package app.listener;

import com.example.stk.BookInfoBaseActivity;

import org.json.JSONObject;

public class BookInfoParseRunnable implements Runnable {
	public final BookInfoBaseActivity activity;
	public final JSONObject object;

	public BookInfoParseRunnable(BookInfoBaseActivity activity, JSONObject object) {
		this.activity = activity;
		this.object = object;
	}

	@Override
	public void run() {
		BookInfoBaseActivity.showExtra(activity, object);
	}
}
