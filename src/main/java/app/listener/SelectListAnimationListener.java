/*
 * Animation listener that, once the animation ends, makes a click on the root view close the
 * select list; the start and repeat callbacks do nothing.
 */
package app.listener;

import android.view.animation.Animation;

import com.example.stk.SelectListActivity;

public class SelectListAnimationListener implements Animation.AnimationListener {
    public final SelectListActivity activity;
    public SelectListAnimationListener(SelectListActivity activity){
        this.activity = activity;
    }
	@Override
	public void onAnimationEnd(Animation arg0) {
		// Because this is set only at the end, a tap during the animation does not trigger this
		// close.
		SelectListActivity.getRootView(activity).setOnClickListener(
                new SelectListClickListener2(this));
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
