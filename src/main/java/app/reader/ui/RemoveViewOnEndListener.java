/*
 * When an animation ends, reports onFailure to the owner's callback and then removes the owner's
 * layout from its WindowManager; start and repeat do nothing.
 */
package app.reader.ui;

import android.view.animation.Animation;

public class RemoveViewOnEndListener implements Animation.AnimationListener {

    public final FlipAnimationStarter owner;

    public RemoveViewOnEndListener(FlipAnimationStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.callback.onFailure();
        owner.windowManager.removeView(owner.layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
