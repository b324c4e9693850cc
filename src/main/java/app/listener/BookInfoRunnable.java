/*
 * Runnable that refreshes the price info of the activity held by its BookInfoLoadTask owner.
 */
package app.listener;

import com.example.stk.BookInfoActivity;

public class BookInfoRunnable implements Runnable {
	public final BookInfoLoadTask owner;
	public BookInfoRunnable(BookInfoLoadTask owner){this.owner = owner;}
	@Override
	public void run() {
		BookInfoActivity.refreshPriceInfo(owner.activity);
	}
}
