/*
 * Loads the book's introduction page into the activity's introduction web view and then shows the
 * introduction tab, reading all state through the held task.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookInfoActivity;

public class BookInfoLoadRunnable2 implements Runnable {
	public final BookInfoLoadTask holder;

	public BookInfoLoadRunnable2(BookInfoLoadTask holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		// The book's info URL gets isPrint and isPackage query parameters appended; isPrint falls
		// back to 0 when the activity has no printBean.
		holder.activity.introductionWebView.loadUrl(BookInfoActivity.getBook(holder.activity).getInfo() + "&isPrint="
			+ (holder.activity.printBean == null ? 0 : holder.activity.printBean.printType) + "&isPackage=" + BookInfoActivity.getBookType(holder.activity));
		holder.activity.introductionTab.setVisibility(View.VISIBLE);
	}
}
