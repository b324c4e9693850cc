/*
 * Click handler that opens the book web screen's "more" menu, passing that screen's more button
 * and top view to showMoreMenu.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookWebActivity;

public class BookWebClickListener implements View.OnClickListener {
	public final BookWebActivity activity;
	public BookWebClickListener(BookWebActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showMoreMenu(BookWebActivity.getMoreButton(activity), BookWebActivity.getTopView(activity));
	}
}
