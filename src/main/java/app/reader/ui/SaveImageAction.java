package app.reader.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.tools.util.ToolsUtil;

import java.io.File;

import app.common.TaskStep;
import app.download.FileDownloader;

/**
 * <li><b>保存图片任务</b>：
 *     下载图片并保存
 */
public class SaveImageAction implements TaskStep {
    public final ImageSaveClickListener owner;

    public SaveImageAction(ImageSaveClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void execute() {
        try {
            String title = LongPressDialog.getTitle(owner.dialog);
            if (title.startsWith("file://")) {
                DialogHelper.showMessage(LongPressDialog.getActivity(owner.dialog), "图片已保存:" + LongPressDialog.getTitle(owner.dialog));
                return;
            }
            File dir = new File(AppConfig.saveDir + File.separator);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            boolean isPng = LongPressDialog.getTitle(owner.dialog).indexOf("png") > 0 || LongPressDialog.getTitle(owner.dialog).indexOf("PNG") > 0;
            String ext = isPng ? "png" : "jpg";
            String savePath = AppConfig.saveDir + File.separator + System.currentTimeMillis() + "." + ext;
            boolean[] result = ToolsUtil.downloadImageToFile(LongPressDialog.getActivity(owner.dialog), LongPressDialog.getTitle(owner.dialog), savePath, FileDownloader.getInstance(LongPressDialog.getActivity(owner.dialog)));
            if (result[0]) {
                DialogHelper.showMessage(LongPressDialog.getActivity(owner.dialog), "图片已保存至/bookreader/文件夹");
                try {
                    MediaStore.Images.Media.insertImage(LongPressDialog.getActivity(owner.dialog).getContentResolver(), savePath, ToolsUtil.getFileName(savePath), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + savePath));
                LongPressDialog.getActivity(owner.dialog).sendBroadcast(intent);
            } else {
                DialogHelper.showMessage(LongPressDialog.getActivity(owner.dialog), "图片保存失败，请稍后重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onProgress(int progress) {
    }
}
