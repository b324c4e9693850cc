package app.reader.view;

import android.view.MotionEvent;
import android.view.View;

import com.tools.custom_view.NavigateViewPager;

/**
 * Records where a touch on the pager started and last moved, and which way it is moving; the
 * pager itself still handles the touch.
 */
public class NavigateTouchListener implements View.OnTouchListener {
	public final NavigateViewPager pager;

	public NavigateTouchListener(NavigateViewPager pager) {
		this.pager = pager;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pager.startX = (int) event.getX();
			pager.lastX = pager.startX;
			NavigateViewPager.setStartY(pager, (int) event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			pager.lastX = (int) event.getX();
			int dx = NavigateViewPager.getLastX(pager) - NavigateViewPager.getStartX(pager);
			NavigateViewPager.setMoveRight(pager, dx > 0);
			NavigateViewPager.setMoveLeft(pager, dx < 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			NavigateViewPager.setMoveRight(pager, false);
			NavigateViewPager.setMoveLeft(pager, false);
			break;
		}
		return false;
	}
}
