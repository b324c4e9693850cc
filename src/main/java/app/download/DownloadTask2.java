/*
 * Works through the VideoCache download queue one entry at a time on the shared executor. It takes
 * the oldest pending id, asks the exam service for its download URL, downloads the file into the
 * cache directory and then calls itself for the next entry. Before each item it checks the cancel
 * token, the cache directory, the network and whether anything is left. Results go to the cache's
 * listener, with UI work posted to that listener's activity. While an item is handled,
 * currentEntry stays set, which stops VideoCache from starting a second task.
 */
package app.download;

import app.common.DisplayUtil;
import app.common.TaskStep;
import app.exam.util.ExamHelper;
import app.listener.DownloadProgressListener;
import app.listener.NotifyItemRunnable;
import app.listener.SdCardErrorRunnable;
import app.reader.ui.DialogHelper;

import android.app.Activity;
import android.text.TextUtils;

import com.example.stk.QTBookActivity;
import com.tools.bean.VideoBean;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class DownloadTask2 implements TaskStep {
    public final Activity activity;
    public final VideoCache cache;
    /**
     * Token passed in by VideoCache.addVideo; it is checked against the executor before each item,
     * so a cancelled run stops at its next step.
     */
    public final int token;

    public DownloadTask2(VideoCache cache2, int i, Activity activity2) {
        this.cache = cache2;
        this.token = i;
        this.activity = activity2;
    }

    @Override
    public void onProgress(int step) {
    }

    @Override
    public void execute() {
        download();
    }

    public final void download() {
        try {
            if (DisplayUtil.getExecutor().isCancelled(this.token)) {
                return;
            }
            if (this.cache.cacheDir == null) {
                this.cache.resetState();
                if (this.cache.listener != null) {
                    // The cache's listener is expected to be a DownloadProgressListener, because
                    // its holder's activity is used to show the message and run the UI callback.
                    DownloadProgressListener listener = (DownloadProgressListener) this.cache.listener;
                    DialogHelper.showMessage(QTBookActivity.getActivity(listener.holder.activity), "SD卡不存在，请检查");
                    QTBookActivity.getActivity(listener.holder.activity).runOnUiThread(new SdCardErrorRunnable(listener));
                }
                return;
            }
            // Network types are 0 none, 1 mobile and 2 Wi-Fi, so a queue started on Wi-Fi (2) that
            // is now on mobile (1) is dropped instead of continued.
            if (this.cache.networkType < this.cache.savedNetworkType) {
                this.cache.resetState();
                return;
            }
            if (this.cache.videos.size() <= 0) {
                return;
            }
            // warn when storage is unavailable or less than 10% of it is free
            if (!ToolsUtil.isExternalStorageMounted() || (((double) ToolsUtil.getAvailableStorageMb()) * 100.0d) / ((double) ToolsUtil.getTotalStorageMb()) < 10.0d) {
                if (this.cache.listener != null) {
                    DialogHelper.showMessage(QTBookActivity.getActivity(((DownloadProgressListener) this.cache.listener).holder.activity), "手机剩余空间不足10%，请及时清理");
                }
            }
            // The LinkedHashMap keeps insertion order, so index 0 is the earliest queued id, and
            // setting currentEntry marks the cache as busy.
            ArrayList<Map.Entry<String, VideoBean>> list = new ArrayList<>(this.cache.videos.entrySet());
            VideoCache videoCache = this.cache;
            videoCache.currentEntry = list.get(0);
            String x = this.cache.currentEntry.getKey();
            String downloadurl = "";
            // The reply must be JSON with result 1 and a downloadUrl; any other reply, including
            // one that fails to parse, leaves the URL empty and is reported as a server failure.
            String urlResult = ExamHelper.getChapterVideoUrl(this.activity, x);
            try {
                if (!TextUtils.isEmpty(urlResult)) {
                    JSONObject object = new JSONObject(urlResult);
                    if (object.getInt("result") == 1 && object.has("downloadUrl")) {
                        downloadurl = object.getString("downloadUrl");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(downloadurl)) {
                if (this.cache.listener != null) {
                    DownloadProgressListener listener1 = (DownloadProgressListener) this.cache.listener;
                    listener1.onError(x, x + ":服务器异常,下载失败");
                }
                this.cache.videos.remove(x);
                this.cache.currentEntry = null;
                // Every item, whether it failed or not, is removed before recursing, so the queue
                // shrinks on each call and the recursion ends once it is empty.
                download();
            } else {
                TaskRef ref = new TaskRef(this, x);
                // Same <cacheDir>/<id>.vsc path that VideoCache.getLocalPath and deleteVideo
                // build.
                String lpath = this.cache.cacheDir.getAbsolutePath() + "/" + x + ".vsc";
                boolean[] errorref = new boolean[2];
                FileDownloader downloader = FileDownloader.getInstance(this.activity);
                // A file already complete on disk skips the download; otherwise the first flag
                // from downloadSafely reports success, and the second flag, when set, suppresses
                // the failure message below.
                if (downloader.isFileComplete(this.activity, x, lpath) || (errorref = downloader.downloadSafely(this.activity, x, downloadurl, lpath, ref))[0]) {
                    if (this.cache.listener != null) {
                        DownloadProgressListener listener = (DownloadProgressListener) this.cache.listener;
                        QTBookActivity.getActivity(listener.holder.activity).runOnUiThread(new NotifyItemRunnable(listener, x));
                    }
                    this.cache.videos.remove(x);
                    this.cache.currentEntry = null;
                    download();
                } else {
                    this.cache.videos.remove(x);
                    this.cache.currentEntry = null;
                    // The error for this id is reported only after the recursive call has worked
                    // through the rest of the queue.
                    download();
                    if (this.cache.listener != null && !errorref[1]) {
                        ((DownloadProgressListener) this.cache.listener).onError(x, x + "文件下载失败");
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
