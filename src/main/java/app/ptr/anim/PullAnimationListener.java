/*
 * Animation listener that acts only at the end of an animation. It copies the target view's real
 * top into the refresh view's stored offset, so later offset math starts from where the animation
 * left the view.
 */
package app.ptr.anim;

import android.view.animation.Animation;

import com.tools.pull_to_refresh.PullToRefreshView;

public class PullAnimationListener implements Animation.AnimationListener {
    public final PullToRefreshView refreshView;

    public PullAnimationListener(PullToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PullToRefreshView.setCurrentOffsetTop(refreshView, PullToRefreshView.getTargetView(refreshView).getTop());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }
}
