/*
 * Shutter click handler that disables the clicked view and then asks CameraActivity to take a
 * picture.
 */
package app.listener;

import android.view.View;

import com.example.stk.CameraActivity;

public class CameraClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public CameraClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view is disabled before the capture so repeated taps cannot start a second one.
        // Nothing in this class enables it again.
        v.setEnabled(false);
        CameraActivity.triggerTakePicture(this.activity);
    }
}
