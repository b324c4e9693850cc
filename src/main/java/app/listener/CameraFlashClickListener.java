/*
 * Toggles the flash of the shared static camera on each click of its button and updates the button
 * icon to match. Turning on prefers torch mode and falls back to plain "on". Any current mode
 * other than "off" counts as on, so the next click switches it off.
 */
package app.listener;

import android.hardware.Camera;
import android.view.View;
import android.widget.ImageButton;

import com.example.stk.CameraActivity;
import com.shengcai.kqyx.R;

import java.util.List;

public class CameraFlashClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public CameraFlashClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            int flashMode = -1;
            Camera.Parameters params = CameraActivity.camera.getParameters();
            List<String> modes = params.getSupportedFlashModes();
            // A null list means the device reports no flash modes, so the click does nothing and
            // the icon is left as it is.
            if (modes == null) return;
            if ("off".equals(params.getFlashMode())) {
                if (modes.contains("torch")) {
                    params.setFlashMode("torch");
                    CameraActivity.camera.setParameters(params);
                } else {
                    params.setFlashMode("on");
                    CameraActivity.camera.setParameters(params);
                }
                flashMode = 1;
            } else {
                params.setFlashMode("off");
                CameraActivity.camera.setParameters(params);
                flashMode = 0;
            }
            // flashMode is 0 only after switching off and 1 after switching on. The clicked view
            // is cast to ImageButton, so this listener must be attached to an ImageButton;
            // otherwise the cast throws and is caught below.
            if (flashMode == 0) {
                ((ImageButton) v).setImageDrawable(activity.getResources().getDrawable(R.drawable.camera_flash_off));
            } else {
                ((ImageButton) v).setImageDrawable(activity.getResources().getDrawable(R.drawable.camera_flash_torch));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
