/*
 * Smooth scroller for the custom layout manager. It uses the manager's own scroll vector, and
 * shortens scroll time when scrollPage is above 1.
 */
package app.reader.ui;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;

import com.tools.util.MyLinearLayoutManager;

public class ScrollSmoother extends LinearSmoothScroller {

    public final MyLinearLayoutManager manager;

    public ScrollSmoother(MyLinearLayoutManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Direction comes from the wrapped manager, so targets before or after the current view
        // scroll the right way.
        return MyLinearLayoutManager.selfOf(manager).computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public int calculateTimeForScrolling(int dx) {
        // dx is divided by scrollPage with integer division. Example: scrollPage 3, dx 900: time
        // is computed for 300 px. A scrollPage of 1 or less leaves dx as it is.
        return super.calculateTimeForScrolling(MyLinearLayoutManager.scrollPageOf(manager) > 1 ?dx/ MyLinearLayoutManager.scrollPageOf(manager) : dx);
    }
}
