/*
 * Reports onSuccess to the owner's callback when the animation starts. When it ends, it reports
 * onFailure and removes the owner's layout from its WindowManager. FlipAnimationStarter attaches
 * it to its scale animation.
 */
package app.reader.ui;

import android.view.animation.Animation;

public class StartEndAnimListener implements Animation.AnimationListener {

        public final FlipAnimationStarter owner;

        public StartEndAnimListener(FlipAnimationStarter owner) {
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
            owner.callback.onSuccess();
        }
    }
