/*
 * Listener on the toolbar fade animators that ToolbarScrollListener starts. When a fade ends, it
 * calls the fragment's updateStatusBarColor after the toolbar alpha has reached its target.
 */
package app.exam.sync;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final ToolbarScrollListener owner;

    public FadeAnimatorListener(ToolbarScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.owner.owner.updateStatusBarColor();
    }
}
