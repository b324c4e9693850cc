/*
 * When run after an animation ends, looks up the callback registered for the listener's car and,
 * if there is one, passes the car to its onAnimationEnd.
 */
package app.reader.ui;

import com.tools.util.AnimationCar;

public class AnimationEndRunnable implements Runnable {
    public final AnimationCarListener  listener;

    public AnimationEndRunnable(AnimationCarListener listener) {
        this.listener = listener;
    }


    @Override
    public void run() {
        if (AnimationCar.callbackOf(listener.car) != null) {
            AnimationCar.callbackOf(listener.car).onAnimationEnd(listener.car);
        }

    }
}
