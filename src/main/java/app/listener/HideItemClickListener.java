/*
 * Click handler for a row in the hidden-items list. It scrolls the row back so the delete button
 * is hidden, clears the product's delete-shown flag, and runs HideDownloadRunnable 200 ms later.
 */
package app.listener;

import android.view.View;

import com.example.stk.HideActivity;
import com.tools.bean.BookBean;
import com.tools.bean.MyProductBean;

public class HideItemClickListener implements View.OnClickListener {
	public final HideActivity.ProductAdapter outerHolder;
	public final HideActivity.ViewHolder holder;
	public final MyProductBean product;
	public final BookBean book;
	public final int position;

	public HideItemClickListener(HideActivity.ProductAdapter holder, HideActivity.ViewHolder holder2, MyProductBean product, BookBean book, int position) {
		this.outerHolder = holder;
		this.holder = holder2;
		this.product = product;
		this.book = book;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int[] xLocation = new int[2];
		holder.deleteButton.getLocationOnScreen(xLocation);
		// The scroll distance is the delete button's screen x minus the screen width. For example,
		// a button at x=900 on a 1080-wide screen scrolls by -180.
		holder.scrollView.smoothScrollBy(xLocation[0] - outerHolder.screenWidth, 0);
		product.setDeleteshow(false);
		holder.scrollView.postDelayed(new HideDownloadRunnable(this), 200);
	}
}
