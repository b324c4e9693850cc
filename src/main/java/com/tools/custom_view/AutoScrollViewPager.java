package com.tools.custom_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.elveren.ui.AutoScrollPageListener;

/**
 * A ViewPager that moves to the next page every few seconds while it is attached, and keeps the
 * dots of its indicator layout (when one is given) in step with the page shown.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long INTERVAL = 3000;

    public ViewGroup indicatorLayout;

    public final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new AutoScrollPageListener(this));
    }

    public static ViewGroup getIndicatorLayout(AutoScrollViewPager pager) {
        return pager.indicatorLayout;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(nextPage, INTERVAL);
    }

    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
