/*
 * A centred horizontal row with a spinner image followed by a loading label. The spinner's endless
 * rotation is rebuilt and restarted on every layout pass.
 */
package com.tools.pull_to_refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;

public class PullView extends LinearLayout {

	public ImageView spinnerImage;
	public RotateAnimation spinAnimation;
	public TextView loadingText;

	public PullView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		spinnerImage = new ImageView(context);
		spinnerImage.setImageResource(R.drawable.loading_1);
		addView(spinnerImage);

		loadingText = new TextView(context);
		loadingText.setText("正在加载");
		loadingText.setTextSize(12);
		// The gap between spinner and label is a raw 20 pixels, not converted from dp.
		loadingText.setPadding(20, 0, 0, 0);
		addView(loadingText);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The animation is built here because the centre pivot needs the image's laid-out size.
		// Each layout pass restarts the spin from 0 degrees.
		spinAnimation = new RotateAnimation(
				/* fromDegrees= */0, /* toDegrees= */359, spinnerImage
						.getWidth() / 2, spinnerImage.getHeight() / 2);
		spinAnimation.setInterpolator(new LinearInterpolator());
		// Each 800 ms turn runs at constant speed because of the linear interpolator.
		spinAnimation.setDuration(800);
		spinAnimation.setRepeatCount(Animation.INFINITE);

		spinnerImage.startAnimation(spinAnimation);
	}
	
	
}
