package com.tools.custom_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    public boolean canScroll = true;

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context){
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canScroll is false, touches are never intercepted and stay with the children;
        // onTouchEvent does not scroll either.
        return canScroll && super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    public void setCurrentItem(int n){
        // Switches to page n without smooth scrolling; ViewPager clears its pending populate first.
        super.setCurrentItem(n, false);
    }

    public void setCurrentItem(int n,boolean smooth){
        super.setCurrentItem(n, smooth);
    }


}
