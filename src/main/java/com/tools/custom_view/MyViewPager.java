/*
 * A ViewPager that, once given a parent view, asks that parent not to intercept while a finger
 * moves over the pager and allows interception again when the finger lifts.
 */
package com.tools.custom_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class MyViewPager extends ViewPager {
    public ViewGroup parentView;
    
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setParentView(ViewGroup parent) {
        this.parentView = parent;
    }

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// Without a parent, events go straight to ViewPager.
		if (parentView != null) {
            int action = arg0.getAction();
            switch (action) {
            case MotionEvent.ACTION_MOVE:
                parentView.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                parentView.requestDisallowInterceptTouchEvent(false);
                break;
            }
		}
		// ViewPager still handles every event after the parent request.
		return super.onTouchEvent(arg0);
	}
}
