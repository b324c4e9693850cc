/*
 * Delivers a posted end event for AnimationPlane: when the plane has a callback set, its
 * onAnimationEnd receives the plane held by the PlaneAnimationListener.
 */
package app.reader.ui;

import com.tools.util.AnimationPlane;

public class PlaneEndRunnable implements Runnable {
    public final PlaneAnimationListener bridge;

    public PlaneEndRunnable(final PlaneAnimationListener bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (AnimationPlane.callbackOf(this.bridge.plane) != null) {
            AnimationPlane.callbackOf(this.bridge.plane).onAnimationEnd(this.bridge.plane);
        }
    }
}
