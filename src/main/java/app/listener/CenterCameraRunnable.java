/*
 * Runnable that finds the screen centre by integer halving of screenWidth and screenHeight,
 * focuses the camera there, then places the focus rectangle at the same point.
 */
package app.listener;

import com.example.stk.CameraActivity;

/**
 * Focuses the camera at the centre of the screen.
 */
public class CenterCameraRunnable implements Runnable {
    public final CameraActivity activity;

    public CenterCameraRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: on a 1080 by 1920 screen both calls get (540, 960); odd sizes round down, so a
        // width of 1081 also gives 540.
        CameraActivity.focusAt(activity, activity.screenWidth / 2, activity.screenHeight / 2);
        CameraActivity.placeFocusRectAt(activity, activity.screenWidth / 2, activity.screenHeight / 2);
    }
}
