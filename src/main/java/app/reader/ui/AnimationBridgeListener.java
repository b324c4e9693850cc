/*
 * Relays Android animation events to AnimationNormal's callback. Start and end events are each
 * wrapped in a runnable and handed to AnimationNormal.post, so the callback does not run inside
 * this listener call. Repeat events are ignored.
 */
package app.reader.ui;

import android.view.animation.Animation;

import com.tools.util.AnimationNormal;

public class AnimationBridgeListener implements Animation.AnimationListener {
    public final AnimationNormal animation;

    public AnimationBridgeListener(final AnimationNormal animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        this.animation.post(new AnimationStartRunnable2(this));

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.animation.post(new AnimationEndRunnable2(this));
    }
}
