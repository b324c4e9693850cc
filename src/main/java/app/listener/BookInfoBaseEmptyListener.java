/*
 * A ReaderCallback that keeps no state: its constructor takes the activity and discards it.
 */
package app.listener;

import com.example.stk.BookInfoBaseActivity;

import app.reader.ui.ReaderCallback;

public class BookInfoBaseEmptyListener implements ReaderCallback {
	public BookInfoBaseEmptyListener(BookInfoBaseActivity bookInfoBaseActivity) {
	}

}
