/*
 * Animation listener for the video dialog. It makes the dialog visible as the animation starts,
 * and only once the animation ends does it give the outer background the half-transparent color.
 */
package app.listener;

import android.view.View;
import android.view.animation.Animation;

import com.example.stk.QTBookActivity;
import com.shengcai.kqyx.R;

public class QTBookAnimationListener implements Animation.AnimationListener {
	public final QTBookActivity activity;
	public QTBookAnimationListener(QTBookActivity activity){
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		QTBookActivity.getVideoOutBg(activity).setBackgroundResource(R.color.half_transparent);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
		QTBookActivity.getVideoDialog(activity).setVisibility(View.VISIBLE);
	}
}
