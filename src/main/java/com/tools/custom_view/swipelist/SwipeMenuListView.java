package com.tools.custom_view.swipelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

import swipe.adapter.SwipeListAdapter;
import swipe.adapter.SwipeMenuBuilder;

/**
 * A ListView whose rows open a menu of buttons when swiped left. A horizontal move hands the
 * touch to the row (a SwipeMenuLayout); touching another row closes the open one.
 */
public class SwipeMenuListView extends ListView {

    public static final int TOUCH_STATE_NONE = 0;
    public static final int TOUCH_STATE_X = 1;
    public static final int TOUCH_STATE_Y = 2;

    public interface SwipeMenuCreator {
        void create(SwipeMenuBuilder menu);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenuBuilder menu, int index);
    }

    public SwipeMenuCreator menuCreator;
    public OnMenuItemClickListener onMenuItemClickListener;
    public Interpolator closeInterpolator;
    public Interpolator openInterpolator;
    public SwipeMenuLayout touchView;
    public int touchPosition = -1;
    public int touchState = TOUCH_STATE_NONE;
    public float downX;
    public float downY;
    public final int maxX;
    public final int maxY;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        maxX = (int) (3 * density);
        maxY = (int) (5 * density);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new SwipeListAdapter(this, getContext(), adapter));
    }

    public Interpolator getCloseInterpolator() {
        return closeInterpolator;
    }

    public Interpolator getOpenInterpolator() {
        return openInterpolator;
    }

    public static SwipeMenuCreator getMenuCreator(SwipeMenuListView listView) {
        return listView.menuCreator;
    }

    public static OnMenuItemClickListener getOnMenuItemClickListener(SwipeMenuListView listView) {
        return listView.onMenuItemClickListener;
    }

    public static SwipeMenuLayout getTouchView(SwipeMenuListView listView) {
        return listView.touchView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            int oldPosition = touchPosition;
            downX = ev.getX();
            downY = ev.getY();
            touchState = TOUCH_STATE_NONE;
            touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (touchPosition == oldPosition && touchView != null && touchView.isOpen()) {
                touchState = TOUCH_STATE_X;
                touchView.onSwipe(ev);
                return true;
            }
            if (touchView != null && touchView.isOpen()) {
                touchView.smoothCloseMenu();
                touchView = null;
                return true;
            }
            View view = getChildAt(touchPosition - getFirstVisiblePosition());
            touchView = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
            if (touchView != null) {
                touchView.onSwipe(ev);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchState == TOUCH_STATE_X) {
                if (touchView != null) {
                    touchView.onSwipe(ev);
                }
                cancelOwnTouch(ev);
                return true;
            } else if (touchState == TOUCH_STATE_NONE) {
                if (Math.abs(ev.getY() - downY) > maxY) {
                    touchState = TOUCH_STATE_Y;
                } else if (Math.abs(ev.getX() - downX) > maxX) {
                    touchState = TOUCH_STATE_X;
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (touchState == TOUCH_STATE_X) {
                if (touchView != null) {
                    touchView.onSwipe(ev);
                }
                cancelOwnTouch(ev);
                return true;
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    /** Ends the list's own handling of a touch the row has taken (no scroll, no item click). */
    public final void cancelOwnTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
