package app.reader.ui;

import android.view.animation.Animation;

import com.tools.util.AnimationFireworks;

/**
 * End of the last flower: the end is reported to the fireworks' callback, posted so that it runs
 * after this animation event has been dispatched.
 */
public class FireworksListener implements Animation.AnimationListener, Runnable {
    public final AnimationFireworks fireworks;

    public FireworksListener(AnimationFireworks fireworks) {
        this.fireworks = fireworks;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fireworks.post(this);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void run() {
        if (AnimationFireworks.callbackOf(fireworks) != null) {
            AnimationFireworks.callbackOf(fireworks).onAnimationEnd(fireworks);
        }
    }
}
