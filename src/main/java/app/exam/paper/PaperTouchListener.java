/*
 * Forwards every touch on its view to paperView's gesture detector and always returns true, so
 * that view consumes each touch sequence.
 */
package app.exam.paper;

import android.view.MotionEvent;
import android.view.View;

import com.tk.util.PaperView;

public class PaperTouchListener implements View.OnTouchListener
{
	public final PaperView paperView;

	public PaperTouchListener(PaperView view)
	{
		this.paperView = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		paperView.gestureDetector.onTouchEvent(event);
		return true;
	}
}
