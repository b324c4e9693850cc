/*
 * A ViewPager whose swiping can be switched off at run time: while slideEnabled is false, both
 * touch handlers return false without calling the pager, so touches are neither intercepted nor
 * used to change pages.
 */
package com.tk.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {

	/**
	 * Public and read on every touch event, so a change applies from the next event.
	 */
	public boolean slideEnabled = true;

	public BaseViewPager(Context context) {
		super(context);
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isInEditMode()) {
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			if (slideEnabled)
				return super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Exceptions thrown by the pager's own handling are printed, and the event is then
		// reported as not handled.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			if (slideEnabled)
				return super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 是否滑动
	 * 
	 * @param bool
	 */
	public void setSlideEnable(boolean bool) {
		slideEnabled = bool;
	}

	public boolean getSlideEnable() {
		return slideEnabled;
	}
}
