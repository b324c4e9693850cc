/*
 * Click handler that passes the clicked view to the camera recorder activity's back method,
 * letting that activity handle the back action.
 */
package app.listener;

import android.view.View;

import com.example.stk.CameraRecorderActivity;

public class CameraBackClickListener implements View.OnClickListener {

    public final CameraRecorderActivity activity;

    public CameraBackClickListener(CameraRecorderActivity cameraRecorderActivity) {
        this.activity = cameraRecorderActivity;
    }

    @Override
    public void onClick(View v) {
        activity.back(v);
    }
}
