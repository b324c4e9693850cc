/*
 * Per-frame animation that moves the refresh view's target from its starting offset to the refresh
 * offset, and blends the pull percent from its starting value toward 1.
 */
package app.ptr.anim;

import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tools.pull_to_refresh.PullToRefreshView;

public class PullCloseAnimation extends Animation {
    public final PullToRefreshView refreshView;

    public PullCloseAnimation(PullToRefreshView refreshView) {
        super();
        this.refreshView = refreshView;
    }

    @Override
    public void applyTransformation(float interpolatedTime, @NonNull Transformation t) {
        int target = PullToRefreshView.getRefreshOffset(refreshView);
        // The interpolated absolute position, plus padding, minus the current top gives the delta
        // to apply. Example: from 0, target 120, t 0.5, padding 0, top 20 gives 60 - 20 = 40 px.
        int targetTop = PullToRefreshView.getFromOffset(refreshView) + (int) ((target - PullToRefreshView.getFromOffset(refreshView)) * interpolatedTime) + refreshView.getPaddingTop() - PullToRefreshView.getTargetView(refreshView).getTop();
        // The percent moves linearly from fromPercent to exactly 1 at t = 1. Example: fromPercent
        // 0 at t 0.5 gives 0 - (-1 * 0.5) = 0.5.
        PullToRefreshView.setCurrentPercent(refreshView, PullToRefreshView.getFromPercent(refreshView) - (PullToRefreshView.getFromPercent(refreshView) - 1) * interpolatedTime);
        PullToRefreshView.offsetTargetTop(refreshView, targetTop, false);
    }
}
