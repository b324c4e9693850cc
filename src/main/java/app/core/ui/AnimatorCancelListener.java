package app.core.ui;

import android.animation.Animator;

import com.tools.custom_view.BounceBackViewPager;

/**
 * Attached to a pull animation that is being cancelled: once it has ended, the pull animates back
 * to 0.
 */
public class AnimatorCancelListener implements Animator.AnimatorListener {
    public final BounceBackViewPager.Overscroll overscroll;

    public AnimatorCancelListener(BounceBackViewPager.Overscroll overscroll) {
        this.overscroll = overscroll;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        overscroll.animateTo(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
