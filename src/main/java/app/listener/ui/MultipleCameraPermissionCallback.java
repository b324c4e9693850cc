package app.listener.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import app.reader.ui.ResultCallback;

/**
 * Opens the camera screen for its result once its permissions are granted; a refusal is answered
 * by ActivityCloser's settings dialog.
 */
public class MultipleCameraPermissionCallback implements ResultCallback {
    public final Activity activity;
    public final Class<? extends Activity> target;
    public final int requestCode;

    public MultipleCameraPermissionCallback(Activity activity, Class<? extends Activity> target, int requestCode) {
        this.activity = activity;
        this.target = target;
        this.requestCode = requestCode;
    }

    @Override
    public void onFinished() {
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }

    @Override
    public void onSelected(ArrayList<String> keys, ArrayList<String> values) {
    }
}
