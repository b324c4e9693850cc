/*
 * Animation callback created by FadeOutRunnable. When the fade ends it reaches the controller
 * through the runnable's owner field and sets the resume layout to GONE; start and repeat events
 * do nothing.
 */
package app.player;

import android.view.View;
import android.view.animation.Animation;

public class HideAnimationListener implements Animation.AnimationListener {
    public HideAnimationListener(FadeOutRunnable fadeOutRunnable) {
        this.fadeOutRunnable = fadeOutRunnable;
    }

    public final FadeOutRunnable fadeOutRunnable;


    public void onAnimationEnd(Animation animation) {
        VideoPlayerController.getResumeLayout(this.fadeOutRunnable.owner).setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
