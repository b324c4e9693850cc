/*
 * Result callback for the camera permission request started from the single-image picker. When
 * finished, it opens CameraActivity with request code 9. In onSelected, a non-empty first list
 * shows an alert asking whether to open the app settings, with CallbackAdapter handling the
 * buttons. An empty first list shows a short message that the camera permission is required.
 */
package app.listener;

import android.content.Intent;

import com.example.stk.CameraActivity;
import com.example.stk.SingleCameraActivity;

import java.util.ArrayList;

import app.reader.anim.TextUtils2;
import app.reader.ui.ActivityCloser;
import app.reader.ui.DialogHelper;
import app.reader.ui.ResultCallback;

public class SingleCameraPermissionCallback implements ResultCallback {
    public final SingleCameraItemClickListener listener;

    public SingleCameraPermissionCallback(SingleCameraItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished() {
        Intent intent = new Intent(SingleCameraActivity.getActivity(listener.activity), CameraActivity.class);
        SingleCameraActivity.getActivity(listener.activity).startActivityForResult(intent, 9);
    }

    @Override
    public void onSelected(ArrayList<String> arrayList, ArrayList<String> arrayList1) {
        // Only the size of the first list decides which message appears; the second list is not
        // read.
        if (arrayList.size() > 0) {
            DialogHelper.showAlertDialog(SingleCameraActivity.getActivity(listener.activity), "权限获取失败", TextUtils2.concatWithObjectThree(
                    "没有", ActivityCloser.Mode.CAMERA.label,
                    "该功能不能使用，是否进入应用设置中进行权限设置?"
            ), "好的", "取消", new CallbackAdapter(SingleCameraPermissionCallback.this));
        } else {
            DialogHelper.showMessage(SingleCameraActivity.getActivity(listener.activity), TextUtils2.newBuilderFrom("该功能需要申请").
                    append(ActivityCloser.Mode.CAMERA.label).append("！").toString());
        }
    }
}
