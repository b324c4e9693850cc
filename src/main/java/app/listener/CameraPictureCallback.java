package app.listener;

import android.hardware.Camera;

import com.example.stk.CameraActivity;

/**
 * The shot's JPEG bytes are written to the photo file off the UI thread by SavePictureTask, which
 * then returns the path to the caller.
 */
public class CameraPictureCallback implements Camera.PictureCallback {
    public final CameraActivity activity;

    public CameraPictureCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        activity.new SavePictureTask().execute(new byte[][]{data});
    }
}
