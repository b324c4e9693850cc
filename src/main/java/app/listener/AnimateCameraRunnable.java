/*
 * Runnable that ends a camera rotation: it clears the activity's rotating flag first, then sets
 * the activity's degree to the stored position.
 */
package app.listener;

import com.example.stk.CameraActivity;

public class AnimateCameraRunnable implements Runnable {
    public final CameraActivity activity;
    public final int position;

    public AnimateCameraRunnable(CameraActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        CameraActivity.setRotating(activity, false);
        CameraActivity.setDegree(activity, position);
    }
}
