/*
 * Item click handler for the single-image picker grid. Position 0 is the camera entry: after an
 * external-storage check, it starts an ActivityCloser in camera mode, and its
 * SingleCameraPermissionCallback opens the camera screen. Every other position selects an entry of
 * activity.currentImages. Without cropping, the chosen path is returned as the "coverPage" result.
 * With cropping, the image goes to the standard crop action, which writes to a new file Uri stored
 * on the activity, under request code 17.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;

import com.example.stk.SingleCameraActivity;
import com.tools.bean.MediaEntity;
import com.tools.util.ToolsUtil;

import java.io.File;

import app.common.DisplayUtil;
import app.reader.ui.ActivityCloser;
import app.reader.ui.AppConfig;
import app.reader.ui.DialogHelper;

public class SingleCameraItemClickListener implements AdapterView.OnItemClickListener {
    public final SingleCameraActivity activity;

    public SingleCameraItemClickListener(SingleCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Position 0 is the camera tile, so image i appears at position i+1. For example,
            // position 3 reads currentImages index 2.
            if (position == 0) {
                // Without mounted external storage, only a message is shown and nothing is
                // started.
                if (!ToolsUtil.isExternalStorageMounted()) {
                    DialogHelper.showMessage(SingleCameraActivity.getActivity(this.activity), "SD卡不存在，不能拍照");
                    return;
                }

                Activity hostActivity = SingleCameraActivity.getActivity(this.activity);
                ActivityCloser closer = new ActivityCloser(hostActivity);
                closer.mode = ActivityCloser.Mode.CAMERA;
                closer.callback = new SingleCameraPermissionCallback(this);
                closer.start();
            } else {
                MediaEntity mediaEntity = activity.currentImages.get(position - 1);
                // With cropping off, the file path is returned with RESULT_OK and the host
                // activity finishes at once.
                if (!SingleCameraActivity.isCropEnabled(this.activity)) {
                    Intent intent = new Intent();
                    intent.putExtra("coverPage", mediaEntity.filePath);
                    SingleCameraActivity.getActivity(this.activity).setResult(Activity.RESULT_OK, intent);
                    SingleCameraActivity.getActivity(this.activity).finish();
                } else {
                    Uri uri = Uri.parse("file://" + mediaEntity.filePath);
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // From API 24, file Uris cannot be passed to other apps. The image is
                    // therefore exposed as a FileProvider content Uri, and the crop app is granted
                    // read permission on it.
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(SingleCameraActivity.getActivity(this.activity), AppConfig.fileProviderAuthority, new File(mediaEntity.filePath));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");
                    // The aspect ratio and output size extras are added only when the activity has
                    // aspect enabled.
                    if (SingleCameraActivity.isAspectEnabled(this.activity)) {
                        intent.putExtra("aspectX", SingleCameraActivity.getAspectX(this.activity));
                        intent.putExtra("aspectY", SingleCameraActivity.getAspectY(this.activity));
                        intent.putExtra("outputX", SingleCameraActivity.getOutputX(this.activity));
                        intent.putExtra("outputY", SingleCameraActivity.getOutputY(this.activity));
                    }

                    intent.putExtra("scale", true);
                    intent.putExtra("scaleUpIfNeeded", true);
                    // The output name is the current time in milliseconds followed by "crop.jpg"
                    // in the image directory. It is stored on the activity before being passed as
                    // the crop output extra.
                    Uri parse = Uri.parse("file://" + File.separator + DisplayUtil.getImageDir() + File.separator + System.currentTimeMillis() + "crop.jpg");
                    SingleCameraActivity.setPhotoUri(this.activity, parse);
                    intent.putExtra("output", SingleCameraActivity.getPhotoUri(this.activity));
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    SingleCameraActivity.getActivity(this.activity).startActivityForResult(intent, 17);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
