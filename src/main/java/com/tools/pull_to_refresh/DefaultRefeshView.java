/*
 * A pull-to-refresh header that inflates a layout with an arrow image and three text lines, and
 * changes them as the pull moves through its stages. onRelease turns the arrow to 180 degrees and
 * sets readyToRelease, and onPull turns it back once when that flag is set. startLoading swaps the
 * arrow for a frame animation and shows the update time. onRefreshComplete shows either a plain
 * done state or, when detailMessage is non-empty, the detail text in a 40dp-high view. reset
 * undoes both states.
 */
package com.tools.pull_to_refresh;

import app.common.DisplayUtil;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DefaultRefeshView extends RefreshView {

	public View rootView;
	public Context context;
	public TextView detailText;

	public TextView updateTimeText;
	public RotateAnimation rotateAnimation;
	public ImageView arrowImage;
	public TextView messageText;
	public boolean readyToRelease;
	public String detailMessage;

	public DefaultRefeshView(Context context) {
		super(context);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.refreshview_book, null);

		arrowImage = (ImageView) rootView.findViewById(R.id.iv_image);
		messageText = (TextView) rootView.findViewById(R.id.tv_msg);
		updateTimeText = (TextView) rootView.findViewById(R.id.tv_msg2);
		detailText = (TextView) rootView.findViewById(R.id.tv_msg3);
		addView(rootView);
	}

	@Override
	public void onPull(float step) {
		// The flag marks that onRelease last turned the arrow to 180 degrees, so the reverse
		// animation runs once rather than restarting on every pull step.
		if (readyToRelease) {
			readyToRelease = false;
			rotateAnimation = new RotateAnimation(180, 0,
					arrowImage.getWidth() / 2, arrowImage.getHeight() / 2);
			rotateAnimation.setDuration(500);
			// Without fill-after the arrow would snap back to its starting angle when the 500 ms
			// animation ends.
			rotateAnimation.setFillAfter(true);
			arrowImage.startAnimation(rotateAnimation);
		}
		messageText.setText("继续下拉可刷新");
	}

	@Override
	public void onRelease() {
		rotateAnimation = new RotateAnimation(0, 180,
				arrowImage.getWidth() / 2, arrowImage.getHeight() / 2);
		rotateAnimation.setDuration(500);
		rotateAnimation.setFillAfter(true);
		arrowImage.startAnimation(rotateAnimation);
		readyToRelease = true;
		messageText.setText("松开手指即可刷新");

	}

	@Override
	public void reset() {
		arrowImage.setRotation(0);// 重置箭头方向
		arrowImage.setImageResource(R.drawable.pulltorefresh_down);// 重置箭头图片
		int padding = DisplayUtil.dpToPx(context, 16);
		arrowImage.setPadding(padding, padding, padding, padding);
		messageText.setText("下拉可刷新");
		// The fill-after transform from the last rotation persists until the animation is cleared,
		// so setRotation(0) alone would not straighten the arrow.
		arrowImage.clearAnimation();

		// 清除文字
		if (!TextUtils.isEmpty(detailMessage)) {
			detailText.setVisibility(View.GONE);
			arrowImage.setVisibility(View.VISIBLE);
			setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 60)));
			detailMessage = null;
		}
	}

	/**
	 * 刷新完成
	 */
	@Override
	public void onRefreshComplete() {
		// A null or empty detailMessage both take the plain completion path.
		if (TextUtils.isEmpty(detailMessage)) {
			arrowImage.setImageResource(0);// 箭头消失
			messageText.setText("刷新完成");
			// 刷新时间隐藏
			updateTimeText.setVisibility(View.GONE);
		} else {
			detailText.setVisibility(View.VISIBLE);
			detailText.setText(detailMessage);
			arrowImage.setVisibility(View.GONE);
			messageText.setText("");
			updateTimeText.setVisibility(View.GONE);

			// The header shrinks to 40dp to hold the single detail line; reset sets it back to
			// 60dp.
			setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DisplayUtil
							.dpToPx(context, 40)));
		}
	}

	/**
	 * 开始刷新
	 */
	@Override
	public void startLoading() {
		// 清除动画
		arrowImage.clearAnimation();
		arrowImage.setImageResource(R.drawable.anim_book_loading_bg);
		int padding = DisplayUtil.dpToPx(context, 10);
		// Loading uses 10dp right and bottom padding only, unlike the 16dp on all sides that reset
		// restores.
		arrowImage.setPadding(0, 0, padding, padding);
		// This cast needs the loading resource to be an AnimationDrawable; any other drawable
		// throws ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) arrowImage
				.getDrawable();
		animationDrawable.start();
		messageText.setText("正在刷新,请稍后...");

		updateTimeText.setVisibility(View.VISIBLE);
		// The time is formatted as 24-hour HH:mm, so at 14:05 the line reads "最后更新: 今天 14:05".
		String date = new SimpleDateFormat("HH:mm").format(new Date(System
				.currentTimeMillis()));
		updateTimeText.setText("最后更新: 今天 " + date);
	}

}
