/*
 * Result callback for a permission request made from EditDataActivity. When the first result list
 * has entries, an alert offers to open the app settings. Otherwise a message names the permission
 * that is needed. onFinished then sets the avatar flag, builds a timestamped JPEG path under the
 * photo directory and launches the camera for a result, so the activity's result handling must
 * match request code 9 and the stored camera file.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import app.common.DisplayUtil;
import app.reader.anim.TextUtils2;
import app.reader.ui.ActivityCloser;
import app.reader.ui.AppConfig;
import app.reader.ui.DialogHelper;
import app.reader.ui.ResultCallback;

import com.example.stk.EditDataActivity;

import java.io.File;
import java.util.ArrayList;

public class CameraPermissionCallback implements ResultCallback {
    public final EditDataActivity activity;

    public CameraPermissionCallback(EditDataActivity editDataActivity) {
        this.activity = editDataActivity;
    }

    @Override
    public void onSelected(ArrayList<String> arrayList, ArrayList<String> arrayList2) {
        // A non-empty first list takes the settings-dialog path. An empty list only shows a
        // message with the label from ActivityCloser.request.
        if (arrayList.size() > 0) {
            DialogHelper.showAlertDialog(EditDataActivity.getActivity(this.activity), "权限获取失败", TextUtils2.concatWithObjectThree("没有", ActivityCloser.request.label, "该功能不能使用，是否进入应用设置中进行权限设置?"), "好的", "取消", new ActionCallbackAdapter(this));
        } else {
            DialogHelper.showMessage(EditDataActivity.getActivity(this.activity), TextUtils2.newBuilderFrom("该功能需要申请").append(ActivityCloser.request.label).append("！").toString());
        }
    }

    @Override
    public void onFinished() {
        try {
            // This static flag is set before anything can fail, so it stays true even if the
            // launch below throws.
            EditDataActivity.pickingAvatar = true;
            // User id and current millis are joined with no separator, so user 42 at 1000 ms gives
            // "421000.jpg".
            EditDataActivity.setCameraFile(this.activity, new File(DisplayUtil.getPhotoDir() + File.separator + EditDataActivity.getUserId(this.activity) + System.currentTimeMillis() + ".jpg"));
            // This creates the photo directory if it is missing, so the camera app has a place to
            // write the file.
            EditDataActivity.getCameraFile(this.activity).getParentFile().mkdirs();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri fromFile = Uri.fromFile(EditDataActivity.getCameraFile(this.activity));
            if (Build.VERSION.SDK_INT >= 24) {
                fromFile = FileProvider.getUriForFile(EditDataActivity.getActivity(this.activity), AppConfig.fileProviderAuthority, EditDataActivity.getCameraFile(this.activity));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // "output" is the extra the camera app writes the photo to, and request code 9
            // identifies this capture when the result comes back.
            EditDataActivity.getActivity(this.activity).startActivityForResult(intent.putExtra("output", fromFile), 9);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
