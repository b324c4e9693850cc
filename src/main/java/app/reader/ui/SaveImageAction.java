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
            String title = owner.dialog.getTitle();
            if (title.startsWith("file://")) {
                DialogHelper.showMessage(owner.dialog.getActivity(), "图片已保存:" + owner.dialog.getTitle());
                return;
            }
            File dir = new File(AppConfig.saveDir + File.separator);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            boolean isPng = owner.dialog.getTitle().indexOf("png") > 0 || owner.dialog.getTitle().indexOf("PNG") > 0;
            String ext = isPng ? "png" : "jpg";
            // The file name is the current millisecond clock value plus the extension, so two
            // saves within the same millisecond would share a path.
            String savePath = AppConfig.saveDir + File.separator + System.currentTimeMillis() + "." + ext;
            boolean[] result = ToolsUtil.downloadImageToFile(owner.dialog.getActivity(), owner.dialog.getTitle(), savePath, FileDownloader.getInstance(owner.dialog.getActivity()));
            // The first element of the array returned by downloadImageToFile is used as the
            // success flag.
            if (result[0]) {
                DialogHelper.showMessage(owner.dialog.getActivity(), "图片已保存至/bookreader/文件夹");
                try {
                    // A failure to register the file with MediaStore is only printed and does not
                    // stop the scan broadcast below.
                    MediaStore.Images.Media.insertImage(owner.dialog.getActivity().getContentResolver(), savePath, ToolsUtil.getFileName(savePath), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + savePath));
                owner.dialog.getActivity().sendBroadcast(intent);
            } else {
                DialogHelper.showMessage(owner.dialog.getActivity(), "图片保存失败，请稍后重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onProgress(int progress) {
    }
}
