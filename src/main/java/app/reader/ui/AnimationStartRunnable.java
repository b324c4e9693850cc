/*
 * On run, fetches the callback registered for the listener's car and calls its onAnimationStart
 * with that car; does nothing when no callback is set.
 */
package app.reader.ui;

import com.tools.util.AnimationCar;

public class AnimationStartRunnable implements Runnable {
    public final AnimationCarListener listener;


    public AnimationStartRunnable(AnimationCarListener listener) {
        this.listener = listener;
    }


    @Override
    public void run() {
        if (AnimationCar.callbackOf(listener.car) != null) {
            AnimationCar.callbackOf(listener.car).onAnimationStart(listener.car);
        }
    }
}
