/*
 * When the finger lifts from a row, decides from the delete label's on-screen position whether to
 * post a ScrollTask or a ScrollRightTask after 20 ms, passing the label's left edge.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import com.example.stk.QTBookActivity.DetailAdapter;
import com.example.stk.QTBookActivity.DetailAdapter.DetailViewHolder;

public class QTBookTouchListener2 implements View.OnTouchListener {

	public final DetailAdapter parent;
	public final DetailViewHolder holder;

	public QTBookTouchListener2(DetailAdapter detailAdapter, DetailViewHolder holder) {
		this.parent = detailAdapter;
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:

				break;
			case MotionEvent.ACTION_UP:
				int[] location = new int[2];
				holder.getDeleteText().getLocationOnScreen(location);
				final int left = location[0];
				final int threshold = holder.getDeleteText().getWidth() / 2;
				// ScrollTask is chosen when the space from the label's left edge to the screen
				// edge is under half its width. For example, a 200 px label at x 1000 on a 1080 px
				// screen leaves 80 px, which is under 100.
				if (parent.screenWidth - left < threshold) {
					v.postDelayed(new ScrollTask(this,left), 20);
				} else {
					v.postDelayed(new ScrollRightTask(this,left), 20);
				}

				break;
		}

		// Returning false lets the view go on handling the touch as usual.
		return false;
	}
}
