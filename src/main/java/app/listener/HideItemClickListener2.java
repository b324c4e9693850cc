/*
 * Handles the hide button on a product row. It scrolls the row so the delete button slides out of
 * view, marks the row's delete area as hidden, and posts HideDeleteRunnable 200 ms later to remove
 * the item.
 */
package app.listener;

import android.view.View;

import com.example.stk.HideActivity;
import com.tools.bean.MyProductBean;

import app.exam.model.OffLineTikuBean;

public class HideItemClickListener2 implements View.OnClickListener {
	public final HideActivity.ProductAdapter holder;
	public final HideActivity.ViewHolder parent;
	public final MyProductBean bean;
	public final OffLineTikuBean item;
	public final int position;

	public HideItemClickListener2(HideActivity.ProductAdapter a_,
			HideActivity.ViewHolder c_, MyProductBean bean,
			OffLineTikuBean a_1, int i) {
		holder = a_;
		parent = c_;
		this.bean = bean;
		item = a_1;
		position = i;
	}
	@Override
	public void onClick(View v) {
		int[] location = new int[2];
		parent.deleteButton.getLocationOnScreen(location);
		int x = location[0];
		// The offset is the button's screen x minus the screen width. A button at x 900 on a
		// 1080-pixel screen gives -180, which shifts the content right until the button sits at
		// the right edge.
		parent.scrollView.smoothScrollBy(x - holder.screenWidth, 0);
		bean.setDeleteshow(false);
		parent.scrollView.postDelayed(new HideDeleteRunnable(this), 200L);
	}

}
