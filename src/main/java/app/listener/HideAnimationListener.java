package app.listener;

import android.view.animation.Animation;

import com.example.stk.SelectListActivity;

/**
 * Ends the select list's closing slide: while it runs animationClose() does nothing, at its end
 * the screen closes without a window animation (the background has already faded).
 */
public class HideAnimationListener implements Animation.AnimationListener {
	public final SelectListActivity activity;

	public HideAnimationListener(SelectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.isAnimRun = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		SelectListActivity.getActivity(activity).finish();
		SelectListActivity.getActivity(activity).overridePendingTransition(0, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
