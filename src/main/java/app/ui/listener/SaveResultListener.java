package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.stk.ImagePreviewActivity;
import com.tools.util.ToolsUtil;

import java.io.File;

import app.common.TaskStep;
import app.reader.ui.AppConfig;
import app.reader.ui.DialogHelper;

/**
 * Run on the background executor when ImagePreviewActivity gets a "save" result: stores the image
 * now shown in the pictures folder and adds it to the gallery.
 */
public class SaveResultListener implements TaskStep {
    public final ImagePreviewActivity activity;

    public SaveResultListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            String path = activity.currentPath;
            if (path.startsWith("file://")) {
                DialogHelper.showMessage(activity.activity, "图片已保存:" + path);
                return;
            }
            File dir = new File(AppConfig.saveDir + File.separator);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String ext = path.indexOf("png") > 0 || path.indexOf("PNG") > 0 ? "png" : "jpg";
            String savePath = AppConfig.saveDir + File.separator + System.currentTimeMillis() + "." + ext;
            boolean[] result = ToolsUtil.downloadImageToFile(activity.activity, path, savePath, activity.helper);
            if (result[0]) {
                DialogHelper.showMessage(activity.activity, "图片已保存至" + AppConfig.saveDir);
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), savePath, ToolsUtil.getFileName(savePath), null);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePath)));
            } else {
                DialogHelper.showMessage(activity.activity, "图片保存失败，请稍后重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int pct) {
    }
}
