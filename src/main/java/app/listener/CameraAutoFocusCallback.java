/*
 * Receives the camera's auto-focus result and sets the activity's focus indicator image to either
 * a success or a failure drawable.
 */
package app.listener;

import android.hardware.Camera;

import com.example.stk.CameraActivity;
import com.shengcai.kqyx.R;

public class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
    public final CameraActivity activity;

    public CameraAutoFocusCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        try {
            // On success, the one-shot preview callback is cleared and the focus cycle is
            // cancelled before the indicator changes. Any exception is printed and swallowed.
            if (success) {
                camera.setOneShotPreviewCallback(null);
                camera.cancelAutoFocus();
                CameraActivity.getFocusRect(activity).setImageResource(
                        R.drawable.focus_success);
            } else {
                CameraActivity.getFocusRect(activity).setImageResource(
                        R.drawable.focus_fail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
