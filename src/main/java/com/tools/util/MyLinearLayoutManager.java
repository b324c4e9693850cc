/*
 * A vertical RecyclerView layout manager that hides layout exceptions and customizes smooth
 * scrolling. Before each smooth scroll it records how many 3000 px pages have already been
 * scrolled. It then hands a ScrollSmoother, built with this manager and the context, to the
 * standard smooth-scroll machinery.
 */
package com.tools.util;

import app.reader.ui.ScrollSmoother;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {

    /**
     * The value is in pixels, the same unit as computeVerticalScrollOffset.
     */
    public int pageHeight = 3000; //换算滚动页数时每页的滚动距离

    public Context context;
    public int scrollPage;

    public MyLinearLayoutManager(Activity context) {
        super(context, LinearLayoutManager.VERTICAL, false);
        this.context = context;
    }

    /**
     * This simply refers to the instance itself and is returned by selfOf.
     */
    public MyLinearLayoutManager selfReference = this;

    public static MyLinearLayoutManager selfOf(MyLinearLayoutManager manager) {
        return manager.selfReference;
    }

    public static int scrollPageOf(MyLinearLayoutManager manager) {
        return manager.scrollPage;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An exception thrown during layout is printed and dropped, so that layout pass may leave
        // children unplaced rather than crash.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // scrollPage is set before the scroller is created. For an offset of 7500, 7500 / 3000 + 1
        // = 3; an offset of 0 gives 1.
        scrollPage = recyclerView.computeVerticalScrollOffset() / pageHeight + 1;
        RecyclerView.SmoothScroller smoothScroller = new ScrollSmoother(MyLinearLayoutManager.this, context);

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
