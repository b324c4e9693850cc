/*
 * Inflates a gift layout and plays a timed sequence on it. A fire image ignites and launches, four
 * fireworks bloom one after another, and a looping rabbit slides up into place. Four character
 * images then pop in, and finally the whole view fades out. Posted runnables drive the fire, view
 * animations with start offsets drive everything else, and all times count from the
 * startAnimations call. Every constructor inflates the layout first, because startAnimations looks
 * up views that exist only after inflation.
 */
package com.tools.custom_view;

import app.reader.ui.ViewAnimationListener;
import app.elveren.ui.FireEffectRunnable;
import app.elveren.ui.FireStartRunnable;
import app.elveren.ui.RabbitAnimationListener;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shengcai.kqyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 中秋兔子家族
 */
public class AnimationAutumnRabbit extends RelativeLayout {

	/**
	 * Total length in milliseconds. Only the firework timings derive from it, and it must be set
	 * before startAnimations runs. The callback constructor calls startAnimations at once, so that
	 * path always uses 5000.
	 */
	public int						duration	= 5000;
	public ViewAnimationListener	callback;

	public AnimationAutumnRabbit(Context context) {
		super(context);
		inflateLayout(context);
	}

	/**
	 * 构造方法式调用
	 * 
	 * @param context
	 * @param ids
	 *            id 数组
	 * @param callback
	 */
	public AnimationAutumnRabbit(Context context, int[] ids,
			ViewAnimationListener callback) {
		super(context);
		this.callback = callback;
		inflateLayout(context);
		// Plays at once, so a caller using this constructor cannot change duration first.
		startAnimations(context, ids);
	}

	public AnimationAutumnRabbit(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	public AnimationAutumnRabbit(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout(context);
	}

	public ViewAnimationListener getCallback() {
		return callback;
	}

	public void setCallback(ViewAnimationListener callback) {
		this.callback = callback;
	}

	public final void inflateLayout(Context context) {
		// Attaches the inflated children directly to this RelativeLayout, which is why
		// findViewById on this view finds them.
		LayoutInflater.from(context).inflate(R.layout.view_gift_autumn_rabbit,
				this, true);
	}

	public void startAnimations(Context context, int[] chars) {
		ImageView fire = (ImageView) findViewById(R.id.gift_fireworks_fire);
		List<ImageView> views = new ArrayList<ImageView>();
		ImageView fw = (ImageView) findViewById(R.id.gift_fireworks_flower1);
		views.add(fw);
		fw = (ImageView) findViewById(R.id.gift_fireworks_flower2);
		views.add(fw);
		fw = (ImageView) findViewById(R.id.gift_fireworks_flower3);
		views.add(fw);
		fw = (ImageView) findViewById(R.id.gift_fireworks_flower4);
		views.add(fw);
		// 点火
		AnimationDrawable ad2 = ((AnimationDrawable) fire.getDrawable());
		ad2.setOneShot(true);
		// 1500 / 3 = 500 ms. The fire starts at 500 ms, and the launch runnable runs 450 ms later,
		// at 950 ms, the same time the first firework begins.
		long universalDelay = 1500 / 3;// 启动时间
		postDelayed(new FireStartRunnable(this, fire, ad2), universalDelay);

		if (callback != null) {
			// Called synchronously here, before either posted fire runnable has run.
			callback.onAnimationStart(this);
		}
		// 烟花起飞
		postDelayed(new FireEffectRunnable(this, ad2, fire),
				universalDelay + 450);
		// With duration 5000: (5000 - 950) / 2 = 2025, and 2025 - 300 - 200 = 1525 ms, which is
		// the scale length of each firework.
		int flowerStartOffset = (duration - 950) / 2 - 300 - 200;
		for (int i = 0; i < views.size(); i++) {
			ImageView flower = views.get(i);
			// 渐变动画
			AlphaAnimation rateAnimation1 = new AlphaAnimation(0, 1);
			// Fade-in takes four fifths (1220 ms) and fade-out the last fifth (305 ms, starting at
			// startOffset + 1220), so both end together with the 1525 ms scale.
			int flowerSecond = flowerStartOffset * 4 / 5;
			rateAnimation1.setDuration(flowerSecond);
			// Staggers the fireworks by 100 ms, giving start offsets of 950, 1050, 1150 and 1250
			// ms.
			int startOffset = i * 100 + 950;
			rateAnimation1.setStartOffset(startOffset);
			rateAnimation1.setRepeatCount(1);
			rateAnimation1.setInterpolator(new DecelerateInterpolator());
			AlphaAnimation rateAnimation2 = new AlphaAnimation(1, 0);
			rateAnimation2.setDuration(flowerStartOffset / 5);
			rateAnimation2.setStartOffset(startOffset + flowerSecond);
			rateAnimation2.setRepeatCount(1);
			rateAnimation2.setInterpolator(new DecelerateInterpolator());
			// 缩放动画
			ScaleAnimation flowerAnimator = new ScaleAnimation(0, 1, 0, 1,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			flowerAnimator.setDuration(flowerStartOffset);
			flowerAnimator.setStartOffset(startOffset);
			flowerAnimator.setRepeatCount(1);
			flowerAnimator.setInterpolator(new DecelerateInterpolator());
			AnimationSet as = new AnimationSet(true);
			as.addAnimation(flowerAnimator);
			as.addAnimation(rateAnimation1);
			as.addAnimation(rateAnimation2);
			as.setInterpolator(new DecelerateInterpolator());
			as.setFillAfter(true);
			flower.startAnimation(as);
			if (i == views.size() - 1) {
				// Only the last firework reports its end, to RabbitAnimationListener.
				as.setAnimationListener(new RabbitAnimationListener(this));
			}
		}
		// 启动兔子动画
		ImageView rabbit = (ImageView) findViewById(R.id.iv_gift_rabbit);
		AnimationDrawable ad = ((AnimationDrawable) rabbit.getDrawable());
		// Loops the rabbit's frames, and no stop is set here.
		ad.setOneShot(false);
		ad.start();
		// 位移动画
		TranslateAnimation transAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		// Slides the rabbit up from one of its own heights below its laid-out spot (Y factor 1) to
		// 0 over 500 ms while it fades in.
		transAnim.setDuration(500);
		transAnim.setStartOffset(0);
		transAnim.setInterpolator(new DecelerateInterpolator());
		// 渐变动画
		AlphaAnimation rateAnimation = new AlphaAnimation(0, 1);
		rateAnimation.setStartOffset(0);
		rateAnimation.setDuration(500);
		rateAnimation.setInterpolator(new DecelerateInterpolator());
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(transAnim);
		as.addAnimation(rateAnimation);
		as.setFillAfter(true);
		rabbit.startAnimation(as);
		// 显示字
		ImageView charView1 = (ImageView) findViewById(R.id.iv_char_1);
		ImageView charView2 = (ImageView) findViewById(R.id.iv_char_2);
		ImageView charView3 = (ImageView) findViewById(R.id.iv_char_3);
		ImageView charView4 = (ImageView) findViewById(R.id.iv_char_4);
		List<ImageView> charViews = new ArrayList<ImageView>();
		charViews.add(charView1);
		charViews.add(charView2);
		charViews.add(charView3);
		charViews.add(charView4);
		for (int i = 0; i < charViews.size(); i++) {
			ImageView imageView = charViews.get(i);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(500);
			// Characters appear at 250, 500, 750 and 1000 ms, each fading in and growing from its
			// center over 500 ms.
			alphaAnimation.setStartOffset((i + 1) * 250);
			alphaAnimation.setInterpolator(new DecelerateInterpolator());
			ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			scaleAnimation.setDuration(500);
			scaleAnimation.setStartOffset((i + 1) * 250);
			scaleAnimation.setInterpolator(new DecelerateInterpolator());
			AnimationSet as2 = new AnimationSet(true);
			as2.addAnimation(alphaAnimation);
			as2.addAnimation(scaleAnimation);
			as2.setFillAfter(true);
			imageView.startAnimation(as2);
		}
		// 渐变动画
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		// The whole view fades out from 4500 to 5100 ms; this timing is fixed and does not follow
		// duration.
		alphaAnimation.setStartOffset(4500);
		alphaAnimation.setDuration(600);
		alphaAnimation.setInterpolator(new DecelerateInterpolator());
		alphaAnimation.setFillAfter(true);
		startAnimation(alphaAnimation);
	}
}
