package app.listener;

import app.reader.ui.ActionCallback;
import app.reader.ui.ActivityCloser;
import com.example.stk.EditDataActivity;

public class ActionCallbackAdapter implements ActionCallback {
    public final CameraPermissionCallback holder;

    public ActionCallbackAdapter(CameraPermissionCallback cb) {
        holder = cb;
    }

    @Override
    public void onConfirm() {
        // Confirming closes the edit-data screen.
        ActivityCloser.close(EditDataActivity.getActivity(holder.activity));
    }

    @Override
    public void onCancel() {
    }
}
