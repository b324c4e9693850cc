package app.listener;

import android.view.View;
import android.view.animation.Animation;

import com.example.stk.BottomShareActivity;

/**
 * Once the share sheet has slid into view, a tap on the background (or on cancel, which forwards
 * to it) hides the sheet again.
 */
public class SlideOutListener implements Animation.AnimationListener, View.OnClickListener {
	public final BottomShareActivity activity;

	public SlideOutListener(BottomShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		BottomShareActivity.getRootView(activity).setOnClickListener(this);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onClick(View v) {
		BottomShareActivity.exitFrom(activity);
	}
}
