/*
 * Forwards any click to the activity's publishSpeekButton through performClick, so that button's
 * own click handler runs.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookInfoActivity;

public class BookInfoClickListener implements View.OnClickListener{
	
	public final BookInfoActivity activity;
	
	public BookInfoClickListener(BookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.publishSpeekButton.performClick();
	}
	
}
