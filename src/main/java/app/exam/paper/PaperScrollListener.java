/*
 * Resizes the split between pagerLayout and composeLayout while the finger drags inside the middle
 * band of the screen.
 */
package app.exam.paper;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.tk.util.PaperView;

public class PaperScrollListener extends GestureDetector.SimpleOnGestureListener {

	public float paramsY;
	public final PaperView paperView;

	public PaperScrollListener(PaperView paperView) 
	{
		this.paperView = paperView;
	}

	@Override
	public boolean onDown(MotionEvent e) 
	{
		// Each gesture starts by adjusting the question height and storing the raw Y that onScroll
		// measures its first step from.
		PaperView.accessAdjustQuestionHeight(paperView);
		paramsY = e.getRawY();
		return super.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// With H as the second screen-size value, drags above H/3 or below H/1.5 are ignored; for
		// H of 1800, only raw Y from 600 to 1200 resizes.
		if (e2.getRawY() < PaperView.accessGetScreenSize(paperView)[1] / 3d || e2.getRawY() > PaperView.accessGetScreenSize(paperView)[1] / 1.5d) {
			return true;
		}
		// A 30px upward drag gives tempY 30, which grows the pager by 30 and leaves compose the
		// rest of questionLayout's height; the limits are checked before each step, so one step
		// can pass them.
		float tempY = paramsY - e2.getRawY();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) paperView.pagerLayout.getLayoutParams();
		LinearLayout.LayoutParams composeParams = (LinearLayout.LayoutParams) paperView.composeLayout.getLayoutParams();
		if (!(params.height <= PaperView.accessGetScreenSize(paperView)[1] / 3d && tempY < 0) && !(params.height >= PaperView.accessGetScreenSize(paperView)[1] / 1.5d && tempY > 0)) {
			float tempHeight = params.height + tempY;
			params.height = (int) (tempHeight);
			composeParams.height = (int) (paperView.questionLayout.getMeasuredHeight() - tempHeight);
		}
		paperView.pagerLayout.setLayoutParams(params);
		paperView.composeLayout.setLayoutParams(composeParams);
		paramsY = e2.getRawY();
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
