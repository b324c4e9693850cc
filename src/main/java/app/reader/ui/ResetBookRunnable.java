package app.reader.ui;

import android.app.Activity;

import app.common.DisplayUtil;
import app.common.TaskStep;
import app.download.FileDownloader;
import app.net.HttpUtil;
import app.reader.menu.MessageQueue;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.io.File;

/**
 * Gets the book's catalog, <netDir>toc.ncx, into its cache directory (a complete cached copy is
 * reused) and queues its path for the reader's handler as message 1, which reads the encrypt tag
 * and the chapters from it. Without a catalog it queues message 3 with the reason.
 */
public final class ResetBookRunnable implements TaskStep {
    public final Activity activity;
    public final String bookId;
    public final String netDir;

    public ResetBookRunnable(Activity activity, String bookId, String netDir) {
        this.activity = activity;
        this.bookId = bookId;
        this.netDir = netDir;
    }

    @Override
    public void execute() {
        try {
            FileDownloader downloader = FileDownloader.getInstance(activity);
            String tocUrl = netDir + "toc.ncx";
            File tocFile = new File(DisplayUtil.getBookCacheDir(activity, bookId), "toc.ncx");
            if (!downloader.isFileComplete(activity, tocUrl, tocFile.getAbsolutePath())) {
                if (!HttpUtil.isNetworkAvailable(activity)) {
                    MessageQueue.sink.onNoteDeleted(activity.getResources().getString(R.string.net_enable));
                    return;
                }
                // A record left from a deleted file would count as complete, so it is dropped.
                if (!tocFile.exists()) {
                    downloader.clearTask(tocUrl);
                }
                if (!ToolsUtil.downloadFile(activity, tocUrl, tocFile.getAbsolutePath(), downloader)[0]) {
                    MessageQueue.sink.onNoteDeleted("目录获取失败");
                    return;
                }
            }
            MessageQueue.sink.onNoteSaved(tocFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int pct) {
    }
}
