/*
 * Forwards an Android Animation's start and end events to the wrapped AnimationCar by queuing a
 * runnable through car.post for each; repeat events are ignored.
 */
package app.reader.ui;

import android.view.animation.Animation;

import com.tools.util.AnimationCar;

public class AnimationCarListener implements Animation.AnimationListener {
    /**
     * Read by the posted runnables to find the callback.
     */
    public final AnimationCar car;

    public AnimationCarListener(AnimationCar car) {
        this.car = car;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        car.post(new AnimationStartRunnable(this));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        car.post(new AnimationEndRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
