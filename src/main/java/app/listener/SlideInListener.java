package app.listener;

import android.view.animation.Animation;

import com.example.stk.BottomShareActivity;

/**
 * Ends the share sheet's hiding slide: while it runs exit() does nothing, at its end the sheet
 * closes without a window animation (the background has already faded).
 */
public class SlideInListener implements Animation.AnimationListener {
	public final BottomShareActivity activity;

	public SlideInListener(BottomShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.animating = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		BottomShareActivity.getActivity(activity).finish();
		BottomShareActivity.getActivity(activity).overridePendingTransition(0, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
