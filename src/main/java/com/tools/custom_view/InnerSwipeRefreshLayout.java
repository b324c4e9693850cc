/*
 * A SwipeRefreshLayout whose interception can be switched off: while touchEnabled is true it never
 * intercepts, so children get every touch. The default of false keeps normal behaviour.
 */
package com.tools.custom_view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InnerSwipeRefreshLayout extends SwipeRefreshLayout {

    public boolean touchEnabled = false;

    public InnerSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerSwipeRefreshLayout(Context context) {
        super(context, null);
    }

    public void setTouch(boolean enable) {
        this.touchEnabled = enable;
    }

    public boolean getTouch() {
        return touchEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the events with the children.
        if (touchEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
