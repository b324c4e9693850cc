/*
 * Passes animation start and end events on to PlaneStartRunnable and PlaneEndRunnable by posting
 * them to the plane view, so each runs on its thread after the current callback returns; repeats
 * are ignored.
 */
package app.reader.ui;

import android.view.animation.Animation;

import com.tools.util.AnimationPlane;

public class PlaneAnimationListener implements Animation.AnimationListener {
    public final AnimationPlane plane;

    public PlaneAnimationListener(AnimationPlane plane) {
        this.plane = plane;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.plane.post(new PlaneEndRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.plane.post(new PlaneStartRunnable(this));
    }
}
