package com.tools.pull_to_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import app.ptr.anim.PullAnimationListener;
import app.ptr.anim.PullCloseAnimation;
import app.ptr.anim.PullFooterAnimation;
import app.ptr.anim.PullHeaderAnimation;
import app.ptr.anim.PullRefreshStarter;

/**
 * Holds one scrolling child (the target). Pulling the target down while it is at its top shows the
 * refresh header above it; releasing past the refresh offset starts a refresh and calls the
 * OnRefreshListener. setRefreshing shows or hides the header from code without calling it.
 */
public class PullToRefreshView extends ViewGroup {

	public static final float DRAG_RATE = 0.5f;
	public static final int ANIMATION_DURATION = 300;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public View target;
	public RefreshView header;
	public OnRefreshListener listener;
	public boolean refreshing;
	public boolean beingDragged;
	public boolean overThreshold;
	public int touchSlop;
	public int refreshOffset;
	public int currentOffsetTop;
	public int fromOffset;
	public float fromPercent;
	public float currentPercent;
	public float initialMotionY;
	public int activePointerId = -1;

	public final Animation closeAnimation = new PullCloseAnimation(this);
	public final Animation headerAnimation = new PullHeaderAnimation(this);
	public final Animation footerAnimation = new PullFooterAnimation(this);

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		new PullRefreshStarter(this).run();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		setRefreshing(refreshing, true);
	}

	/**
	 * Shows (true) or hides (false) the header with its loading state; animate false jumps there.
	 */
	public void setRefreshing(boolean refreshing, boolean animate) {
		if (this.refreshing == refreshing) {
			return;
		}
		ensureTarget();
		this.refreshing = refreshing;
		if (refreshing) {
			header.startLoading();
			startMove(closeAnimation, animate, refreshOffset);
		} else {
			header.onRefreshComplete();
			startMove(headerAnimation, animate, 0);
		}
	}

	public final void startMove(Animation animation, boolean animate, int end) {
		fromOffset = currentOffsetTop;
		fromPercent = currentPercent;
		header.clearAnimation();
		if (target == null || !animate) {
			if (target != null) {
				offsetTargetTop(end + getPaddingTop() - target.getTop(), false);
			}
			currentOffsetTop = end;
			return;
		}
		animation.reset();
		animation.setDuration(ANIMATION_DURATION);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setAnimationListener(new PullAnimationListener(this));
		header.startAnimation(animation);
	}

	public final void ensureTarget() {
		if (target != null) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != header) {
				target = child;
				return;
			}
		}
	}

	public final boolean canChildScrollUp() {
		return target != null && target.canScrollVertically(-1);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ensureTarget();
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		if (target != null) {
			target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(refreshOffset, MeasureSpec.EXACTLY));
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		ensureTarget();
		int left = getPaddingLeft();
		int top = getPaddingTop() + currentOffsetTop;
		int right = getMeasuredWidth() - getPaddingRight();
		header.layout(left, top - refreshOffset, right, top);
		if (target != null) {
			target.layout(left, top, right, top + getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled() || canChildScrollUp() || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = ev.getPointerId(0);
			initialMotionY = ev.getY();
			beingDragged = false;
			overThreshold = false;
			header.reset();
			break;
		case MotionEvent.ACTION_MOVE:
			int index = ev.findPointerIndex(activePointerId);
			if (index < 0) {
				return false;
			}
			if (ev.getY(index) - initialMotionY > touchSlop && !beingDragged) {
				beingDragged = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			activePointerId = -1;
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!beingDragged) {
			return super.onTouchEvent(ev);
		}
		int index = ev.findPointerIndex(activePointerId);
		if (index < 0) {
			return false;
		}
		float overscrollTop = (ev.getY(index) - initialMotionY) * DRAG_RATE;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (overscrollTop < 0) {
				return false;
			}
			int targetY = (int) Math.min(overscrollTop, refreshOffset * 2);
			currentPercent = Math.min(1f, overscrollTop / refreshOffset);
			if (targetY >= refreshOffset && !overThreshold) {
				overThreshold = true;
				header.onRelease();
			} else if (targetY < refreshOffset) {
				overThreshold = false;
				header.onPull(currentPercent);
			}
			offsetTargetTop(targetY - currentOffsetTop, true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			activePointerId = -1;
			if (overscrollTop > refreshOffset) {
				setRefreshing(true, true);
				if (listener != null) {
					listener.onRefresh();
				}
			} else {
				startMove(footerAnimation, true, 0);
			}
			return false;
		}
		return true;
	}

	/**
	 * Moves the target and the header by offset pixels.
	 */
	public final void offsetTargetTop(int offset, boolean requiresUpdate) {
		if (target == null) {
			return;
		}
		target.offsetTopAndBottom(offset);
		header.offsetTopAndBottom(offset);
		currentOffsetTop = target.getTop() - getPaddingTop();
		if (requiresUpdate) {
			invalidate();
		}
	}

	/**
	 * One frame of the move back to the start: offset and percent go from their start values to 0.
	 */
	public final void moveToStart(float interpolatedTime) {
		if (target == null) {
			return;
		}
		int targetTop = fromOffset - (int) (fromOffset * interpolatedTime);
		currentPercent = fromPercent * (1f - interpolatedTime);
		offsetTargetTop(targetTop - currentOffsetTop, false);
	}

	public static void setCurrentOffsetTop(PullToRefreshView v, int top) {
		v.currentOffsetTop = top - v.getPaddingTop();
	}

	public static View getTargetView(PullToRefreshView v) {
		return v.target;
	}

	public static int getRefreshOffset(PullToRefreshView v) {
		return v.refreshOffset;
	}

	public static void setRefreshOffset(PullToRefreshView v, int offset) {
		v.refreshOffset = offset;
	}

	public static int getFromOffset(PullToRefreshView v) {
		return v.fromOffset;
	}

	public static float getFromPercent(PullToRefreshView v) {
		return v.fromPercent;
	}

	public static void setCurrentPercent(PullToRefreshView v, float percent) {
		v.currentPercent = percent;
	}

	public static void offsetTargetTop(PullToRefreshView v, int offset, boolean requiresUpdate) {
		v.offsetTargetTop(offset, requiresUpdate);
	}

	/** Header going away after a refresh. */
	public static void applyHeaderAnimation(PullToRefreshView v, float interpolatedTime) {
		v.moveToStart(interpolatedTime);
	}

	/** Release short of the refresh offset. */
	public static void applyFooterAnimation(PullToRefreshView v, float interpolatedTime) {
		v.moveToStart(interpolatedTime);
	}

	public static RefreshView getDefaults(PullToRefreshView v) {
		return new DefaultRefeshView(v.getContext());
	}

	/**
	 * Puts the given header in place of the current one.
	 */
	public static void applyDefaults(PullToRefreshView v, RefreshView header) {
		if (v.header != null) {
			v.removeView(v.header);
		}
		v.header = header;
		v.addView(header, 0);
	}

	public static Context contextOf(PullToRefreshView v) {
		return v.getContext();
	}
}
