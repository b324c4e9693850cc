/*
 * Records on a SwipeMenuLayout, through its static setter, whether the current gesture counts as a
 * fling. onDown clears the flag at the start of each gesture. onFling sets it when the horizontal
 * distance exceeds the layout's minimum and the signed velocityX stays under its maximum.
 */
package swipe.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tools.custom_view.swipelist.SwipeMenuLayout;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

	public final SwipeMenuLayout layout;

	public SwipeGestureListener(SwipeMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		SwipeMenuLayout.setFling(layout, false);
		// Returning true consumes the down event, so the detector can go on to report a fling for
		// this gesture.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1 != null && Math.abs(e1.getX() - e2.getX()) > SwipeMenuLayout
				.getMinFling(layout)
				&& velocityX < SwipeMenuLayout
				.getMaxVelocityX(layout)) {
			SwipeMenuLayout.setFling(layout, true);
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

}
