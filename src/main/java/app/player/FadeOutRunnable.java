/*
 * Runnable that fades the controller's resume layout from fully opaque to transparent over 500 ms;
 * HideAnimationListener hides the layout when the animation ends.
 */
package app.player;

import android.view.animation.AlphaAnimation;

public class FadeOutRunnable implements Runnable {
    public FadeOutRunnable(VideoPlayerController owner) {
        this.owner = owner;
    }

    public final VideoPlayerController owner;

    @Override
    public void run() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);

        animation.setDuration(500);
        animation.setAnimationListener(new HideAnimationListener(this));
        VideoPlayerController.getResumeLayout(owner).startAnimation(animation);
    }
}
