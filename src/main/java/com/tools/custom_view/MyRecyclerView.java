/*
 * A RecyclerView that intercepts a drag only when movement past the touch slop runs along an axis
 * its layout manager can scroll and, unless both axes scroll, outweighs the other axis. It tracks
 * one pointer and that pointer's origin from down events, and it hands tracking to another finger
 * when the tracked one lifts. Its own touch slop is kept in step with setScrollingTouchSlop.
 */
package com.tools.custom_view;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyRecyclerView extends RecyclerView {
    /**
     * Slop used in the intercept test; set in the constructor and by setScrollingTouchSlop.
     */
    public int mTouchSlop;
    /**
     * Id of the measured pointer; -1 until the first down.
     */
    public int mScrollPointerId;
    /**
     * Origin of the tracked pointer, rounded by adding 0.5 and truncating.
     */
    public int mInitialTouchX;
    public int mInitialTouchY;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScrollPointerId = -1;
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat
                        .getScaledPagingTouchSlop(vc);
                break;

            // Other constants leave mTouchSlop unchanged.
            default:
                break;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();
        boolean b;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture tracks the first finger from where it lands.
                mScrollPointerId = ev.getPointerId(0);
                mInitialTouchX = (int) (ev.getX() + 0.5f);
                mInitialTouchY = (int) (ev.getY() + 0.5f);
                b = super.onInterceptTouchEvent(ev);

            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger becomes the tracked pointer, and its point becomes the new origin.
                mScrollPointerId = ev.getPointerId(actionIndex);
                mInitialTouchX = (int) (ev.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (ev.getY(actionIndex) + 0.5f);
                b = super.onInterceptTouchEvent(ev);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                final int index = ev.findPointerIndex(mScrollPointerId);
                // If the tracked pointer is absent from this event, the move is not intercepted.
                if (index < 0) {
                    return false;
                }
                final int x = (int) (ev.getX(index) + 0.5f);
                final int y = (int) (ev.getY(index) + 0.5f);
                // Once dragging has started, RecyclerView makes the decision.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    final boolean xCanScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean xCanScrollVertically = getLayoutManager().canScrollVertically();
                    // Example for a vertical list with slop 16: dx 30 and dy 10 do not start a
                    // scroll, but dx 5 and dy 20 do. If both axes scroll, either axis past the
                    // slop starts one.
                    if (xCanScrollHorizontally && Math.abs(dx) > mTouchSlop && (Math.abs(dx)>=Math.abs(dy) || xCanScrollVertically)) {
                        startScroll = true;
                    }
                    if (xCanScrollVertically && Math.abs(dy) > mTouchSlop && (Math.abs(dy)>=Math.abs(dx)||xCanScrollHorizontally)) {
                        startScroll = true;
                    }
                    // When the test fails, super is not called for this move.
                    b = startScroll && super.onInterceptTouchEvent(ev);
                } else {
                    b = super.onInterceptTouchEvent(ev);
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When the tracked finger lifts, another finger becomes the tracked pointer and origin.
                if (ev.getPointerId(actionIndex) == mScrollPointerId) {
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    mScrollPointerId = ev.getPointerId(newIndex);
                    mInitialTouchX = (int) (ev.getX(newIndex) + 0.5f);
                    mInitialTouchY = (int) (ev.getY(newIndex) + 0.5f);
                }
                b = super.onInterceptTouchEvent(ev);
            }
            break;
            default:
                // Other actions, such as UP and CANCEL, go straight to RecyclerView.
                b = super.onInterceptTouchEvent(ev);
        }

        return b;
    }
}
