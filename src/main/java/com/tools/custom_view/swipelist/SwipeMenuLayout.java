package com.tools.custom_view.swipelist;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

import swipe.adapter.SwipeGestureListener;

/**
 * One list row: the content view, with the menu view to its right. Swiping left slides the content
 * over and shows the menu; letting go past half the menu width (or after a left fling) opens it,
 * otherwise it slides closed.
 */
public class SwipeMenuLayout extends FrameLayout {

    public static final int STATE_CLOSE = 0;
    public static final int STATE_OPEN = 1;
    public static final int ANIMATION_DURATION = 350;

    public final View contentView;
    public final SwipeMenuView menuView;
    public final Scroller openScroller;
    public final Scroller closeScroller;
    public final GestureDetector gestureDetector;
    public int state = STATE_CLOSE;
    public int position;
    public boolean swipeEnable = true;
    public boolean isFling;
    public int downX;
    public int baseX;
    public final int minFling;
    public final int maxVelocityX;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView,
                           Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        float density = getResources().getDisplayMetrics().density;
        minFling = (int) (15 * density);
        maxVelocityX = -(int) (500 * density);
        closeScroller = new Scroller(getContext(), closeInterpolator);
        openScroller = new Scroller(getContext(), openInterpolator);
        gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this));
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSwipEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public boolean isOpen() {
        return state == STATE_OPEN;
    }

    public static void setFling(SwipeMenuLayout layout, boolean fling) {
        layout.isFling = fling;
    }

    public static int getMinFling(SwipeMenuLayout layout) {
        return layout.minFling;
    }

    public static int getMaxVelocityX(SwipeMenuLayout layout) {
        return layout.maxVelocityX;
    }

    /**
     * Takes the list's touch events for this row; returns false when the row slides closed.
     */
    public boolean onSwipe(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = (int) event.getX();
            isFling = false;
            break;
        case MotionEvent.ACTION_MOVE:
            int dis = (int) (downX - event.getX());
            if (state == STATE_OPEN) {
                dis += menuView.getWidth();
            }
            swipe(dis);
            break;
        case MotionEvent.ACTION_UP:
            if ((isFling || downX - event.getX() > menuView.getWidth() / 2) && swipeEnable) {
                smoothOpenMenu();
            } else {
                smoothCloseMenu();
                return false;
            }
            break;
        }
        return true;
    }

    /** Slides the content dis pixels to the left (0 to the menu width). */
    public final void swipe(int dis) {
        if (!swipeEnable) {
            return;
        }
        dis = Math.max(0, Math.min(dis, menuView.getWidth()));
        contentView.layout(-dis, contentView.getTop(), contentView.getWidth() - dis, getMeasuredHeight());
        menuView.layout(contentView.getWidth() - dis, menuView.getTop(),
                contentView.getWidth() + menuView.getWidth() - dis, menuView.getBottom());
    }

    @Override
    public void computeScroll() {
        if (state == STATE_OPEN) {
            if (openScroller.computeScrollOffset()) {
                swipe(openScroller.getCurrX());
                postInvalidate();
            }
        } else if (closeScroller.computeScrollOffset()) {
            swipe(baseX - closeScroller.getCurrX());
            postInvalidate();
        }
    }

    public void smoothCloseMenu() {
        state = STATE_CLOSE;
        baseX = -contentView.getLeft();
        closeScroller.startScroll(0, 0, baseX, 0, ANIMATION_DURATION);
        postInvalidate();
    }

    public void smoothOpenMenu() {
        state = STATE_OPEN;
        openScroller.startScroll(-contentView.getLeft(), 0, menuView.getWidth() + contentView.getLeft(), 0,
                ANIMATION_DURATION);
        postInvalidate();
    }

    /** Closes the menu at once. */
    public void closeMenu() {
        if (closeScroller.computeScrollOffset()) {
            closeScroller.abortAnimation();
        }
        if (state == STATE_OPEN) {
            state = STATE_CLOSE;
            swipe(0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }
}
