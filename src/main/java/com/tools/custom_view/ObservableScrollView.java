package com.tools.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position to an OnScrollListener and its scroll state
 * (0 idle, 1 dragged by touch, 2 moving on after the finger left) to a ScrollStateListener.
 */
public class ObservableScrollView extends ScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    public interface OnScrollListener {
        void onScrolled(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    public interface ScrollStateListener {
        void onScrollStateChanged(ObservableScrollView scrollView, int scrollState);
    }

    public OnScrollListener scrollListener;
    public ScrollStateListener stateListener;
    public int scrollState = SCROLL_STATE_IDLE;
    public int lastScrollY;

    /** Polls after the finger is lifted until the position stops changing. */
    public final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == lastScrollY) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        this.stateListener = listener;
    }

    public final void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (stateListener != null) {
                stateListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            removeCallbacks(idleCheck);
            setScrollState(SCROLL_STATE_TOUCH_SCROLL);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                setScrollState(SCROLL_STATE_FLING);
                lastScrollY = getScrollY();
                postDelayed(idleCheck, 50);
            }
            break;
        }
        return super.onTouchEvent(ev);
    }
}
