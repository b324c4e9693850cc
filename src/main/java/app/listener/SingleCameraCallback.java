/*
 * Callback for a finished media load that reloads the activity's images through reloadImages;
 * onSelected does nothing.
 */
package app.listener;

import com.example.stk.SingleCameraActivity;
import app.reader.ui.ResultCallback;

import java.util.ArrayList;

public class SingleCameraCallback implements ResultCallback {
    public final SingleCameraActivity activity;

    public SingleCameraCallback(SingleCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        try {
            SingleCameraActivity.reloadImages(this.activity);
        } catch (Exception e) {
            // A failing reload is only logged and is not reported to the user.
            e.printStackTrace();
        }
    }

    @Override // ResultCallback
    public void onSelected(ArrayList<String> selectedPaths, ArrayList<String> selectedOriginPaths) {
    }
}
