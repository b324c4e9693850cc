/*
 * Fades MineFragment's top layout in and out as the scroll view crosses a 48 dp threshold. A 200
 * ms alpha animation starts only when the fade direction changes, and FadeAnimatorListener updates
 * the status bar colour when each fade ends.
 */
package app.exam.sync;

import android.animation.ObjectAnimator;

import com.tools.custom_view.ObservableScrollView;

import app.common.DisplayUtil;

public class ToolbarScrollListener implements ObservableScrollView.OnScrollListener {
    public final MineFragment owner;
    /**
     * Holds 1 after a fade-in was started, -1 after a fade-out, and 0 before any fade.
     */
    public int lastDirection = 0;

    public ToolbarScrollListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(ObservableScrollView sv, int l, int t, int ol, int ot) {
        try {
            int direction = 0;
            // Scrolling down at or past the threshold fades in unless the layout is already
            // opaque, and scrolling up at or above it fades out unless it is already transparent.
            // If 48 dp is 96 px, moving from 110 to 120 fades in and moving from 100 to 90 fades
            // out.
            if (DisplayUtil.dpToPx(MineFragment.getHostActivity(this.owner), 48.0f) <= t && t > ot && MineFragment.getTopLayout(this.owner).getAlpha() != 1.0f) {
                direction = 1;
            } else if (DisplayUtil.dpToPx(MineFragment.getHostActivity(this.owner), 48.0f) >= t && t < ot && MineFragment.getTopLayout(this.owner).getAlpha() != 0.0f) {
                direction = -1;
            }
            // A repeat of the last direction is ignored, so continued scrolling does not restart a
            // running fade.
            if (this.lastDirection != direction && direction != 0) {
                this.lastDirection = direction;
                // Fade-out is the default and is replaced by a fade-in for direction 1. Both start
                // from the current alpha.
                ObjectAnimator animator = ObjectAnimator.ofFloat(MineFragment.getTopLayout(this.owner), "alpha", new float[]{MineFragment.getTopLayout(this.owner).getAlpha(), 0.0f}).setDuration(200);
                if (direction == 1) {
                    animator = ObjectAnimator.ofFloat(MineFragment.getTopLayout(this.owner), "alpha", new float[]{MineFragment.getTopLayout(this.owner).getAlpha(), 1.0f}).setDuration(200);
                }
                animator.addListener(new FadeAnimatorListener(this));
                animator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
