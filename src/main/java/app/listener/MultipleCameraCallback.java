package app.listener;

import com.example.stk.MultipleCameraActivity;
import app.reader.ui.ResultCallback;

import java.util.ArrayList;

/**
 * Reloads camera media when the result callback finishes. Selection results are ignored.
 */
public class MultipleCameraCallback implements ResultCallback {
    public final MultipleCameraActivity activity;

    public MultipleCameraCallback(MultipleCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // A failure while reloading is only logged, so the callback never throws back to its
        // caller.
        try {
            MultipleCameraActivity.loadMediaOf(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // ResultCallback
    public void onSelected(ArrayList<String> selectedPaths, ArrayList<String> selectedOriginPaths) {
    }
}
