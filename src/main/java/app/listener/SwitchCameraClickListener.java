package app.listener;

import android.view.View;

import com.example.stk.CameraRecorderActivity;

/**
 * The title bar's camera button: swaps the back and front cameras.
 */
public class SwitchCameraClickListener implements View.OnClickListener {
    public final CameraRecorderActivity activity;

    public SwitchCameraClickListener(CameraRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CameraRecorderActivity.switchCamera(activity);
    }
}
