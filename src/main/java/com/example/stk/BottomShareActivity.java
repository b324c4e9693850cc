/*
 * Shows a bottom share panel over a dimmed background and closes it with the reverse animation.
 * onCreate reads the intent extras (shareBean, shareQRCode, sensor, landScape, stausBar) and binds
 * click listeners that each receive this activity. It then slides the panel up from below while
 * fading the root from transparent to half transparent over 350 ms. exit is reached from a back
 * press, from the static exitFrom, and from onResume when autoReturn is set; it runs the same 350
 * ms steps in reverse. The static getters let the listener classes read the activity, root view
 * and share data.
 */
package com.example.stk;

import app.listener.BottomShareNoopListener;
import app.listener.CopyLinkClickListener;
import app.listener.QrCodeClickListener;
import app.listener.ShareClickListener;
import app.listener.SlideInListener;
import app.listener.SlideOutListener;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.shengcai.kqyx.R;
import com.tools.bean.ModeBean;
import com.tools.util.ToolsUtil;

import java.io.File;

public class BottomShareActivity extends Activity {
	static {
		String sharePicPath = CameraActivity.getStorageDir()
				+ File.separator + "avendor" + File.separator + "sharePic.png";
		String articlePicPath = Environment
				.getExternalStorageDirectory() + File.separator + "article.png";
	}

	public Activity activity;
	public LinearLayout moreLayout;
	public RelativeLayout rootView;
	public ModeBean shareBean;
	/**
	 * Read from the autoReturn extra only in onPause, so the first onResume after creation still
	 * sees false and the panel is not closed as it opens.
	 */
	public Boolean autoReturn = false;
	public TranslateAnimation inAnimation;
	public TranslateAnimation outAnimation;
	public LinearLayout copyLayout;
	public LinearLayout qrCodeLayout;
	/**
	 * Set from the shareQRCode extra; it decides whether the QR code entry is shown (VISIBLE) or
	 * removed from layout (GONE).
	 */
	public Boolean shareQrCode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ToolsUtil.setStatusBarColorWithLuminance(getWindow(), Color.WHITE);
		// Full screen is requested only when the stausBar extra is true; the white status bar
		// colour above is set either way.
		if (getIntent().getBooleanExtra("stausBar", false)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_bottomshare);
		activity = this;
		shareBean = (ModeBean) getIntent().getSerializableExtra("shareBean");
		shareQrCode = getIntent().getBooleanExtra("shareQRCode",
				false);
		boolean activityUseSensor = getIntent().getBooleanExtra(
				"sensor", false);
		boolean activityUseLandScape = getIntent().getBooleanExtra(
				"landScape", false);
		// Orientation is pinned only when sensor is true; landScape then picks sensor landscape
		// over sensor portrait, and without sensor the activity's default orientation stands.
		if (activityUseSensor) {
			if (activityUseLandScape) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}
		rootView = (RelativeLayout) findViewById(R.id.root_View);
		findViewById(R.id.tv_share_cancer).setOnClickListener(
				new ShareClickListener(this));

		// 分享其他
		moreLayout = (LinearLayout) findViewById(R.id.ll_share_more);
		moreLayout.setOnClickListener(new BottomShareNoopListener(this));
		copyLayout = (LinearLayout) findViewById(R.id.rl_copy_share);
		copyLayout.setOnClickListener(new CopyLinkClickListener(this));
		qrCodeLayout = (LinearLayout) findViewById(R.id.rl_qrcode_share);
		if (shareQrCode) {
			qrCodeLayout.setVisibility(View.VISIBLE);
		} else {
			qrCodeLayout.setVisibility(View.GONE);
		}
		qrCodeLayout.setOnClickListener(new QrCodeClickListener(this));
		// Moves the panel from its place down by its own height (Y from 0 to 1.0 of itself); exit
		// uses it to hide the panel.
		inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		inAnimation.setAnimationListener(new SlideInListener(this));
		inAnimation.setDuration(350);

		// Starts the panel one full own height below its place and slides it to rest (Y from 1.0
		// to 0), so it rises into view when the screen opens.
		outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		outAnimation.setAnimationListener(new SlideOutListener(this));
		outAnimation.setDuration(350);
		moreLayout.startAnimation(outAnimation);
		// The background fade has the same 350 ms as the slide, so both finish together;
		// ArgbEvaluator blends each colour channel instead of interpolating the packed int.
		ObjectAnimator backgroundColorAnim = ObjectAnimator.ofInt(rootView,
				"backgroundColor", activity.getResources().getColor(
						R.color.transparent), activity.getResources().getColor(
						R.color.half_transparent));
		backgroundColorAnim.setDuration(350);
		backgroundColorAnim.setEvaluator(new ArgbEvaluator());
		backgroundColorAnim.start();
	}

	@Override
	public void onPause() {
		try {
			super.onPause();
			// The flag is read when the activity leaves the foreground, so the next onResume
			// closes the panel if the caller asked for autoReturn.
			autoReturn = getIntent()
					.getBooleanExtra("autoReturn", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
			if (autoReturn) {
				exit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * exit does nothing while this is true; nothing in this class sets it.
	 */
	public boolean animating;

	/**
	 * Static accessors hand the listener classes the fields they need from a given activity
	 * instance.
	 */
	public static Activity getActivity(com.example.stk.BottomShareActivity bottomShareActivity) {
		return bottomShareActivity.activity;
	}

	public static RelativeLayout getRootView(com.example.stk.BottomShareActivity bottomShareActivity) {
		return bottomShareActivity.rootView;
	}

	public static ModeBean getShareBean(com.example.stk.BottomShareActivity bottomShareActivity) {
		return bottomShareActivity.shareBean;
	}

	public static void exitFrom(com.example.stk.BottomShareActivity bottomShareActivity) {
		bottomShareActivity.exit();
	}

	/**
	 * Reverses the opening steps: fades the root back to transparent and slides the panel down
	 * with inAnimation; what happens when that slide ends is up to SlideInListener.
	 */
	public final void exit() {
		if (!animating) {
			ObjectAnimator backgroundColorAnim = ObjectAnimator.ofInt(rootView,
					"backgroundColor", activity.getResources().getColor(
							R.color.half_transparent), activity.getResources()
							.getColor(R.color.transparent));
			backgroundColorAnim.setDuration(350);
			backgroundColorAnim.setEvaluator(new ArgbEvaluator());
			backgroundColorAnim.start();
			moreLayout.startAnimation(inAnimation);
		}
	}

	@Override
	public void onBackPressed() {
		exit();
	}

}
