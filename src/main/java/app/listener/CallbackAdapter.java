/*
 * ActionCallback whose confirm closes the SingleCameraActivity reached through
 * holder.listener.activity, using ActivityCloser; cancel does nothing.
 */
package app.listener;

import app.reader.ui.ActionCallback;
import app.reader.ui.ActivityCloser;

import com.example.stk.SingleCameraActivity;

public class CallbackAdapter implements ActionCallback {
    public final SingleCameraPermissionCallback holder;

    public CallbackAdapter(SingleCameraPermissionCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        ActivityCloser.close(SingleCameraActivity.getActivity(holder.listener.activity));
    }

    @Override
    public void onCancel() {
    }
}
