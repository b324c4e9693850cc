package app.listener;

import app.download.VideoCache;
import app.reader.ui.DialogHelper;
import app.reader.ui.ResultCodes;
import com.example.stk.QTBookActivity;

/**
 * Download state listener for the video list adapter. Progress updates are throttled, and row
 * refreshes are posted to the UI thread.
 */
public class DownloadProgressListener implements VideoCache.StateListener {
    public long lastUpdateTime;
    public final QTBookActivity.VideoListAdapter holder;

    public DownloadProgressListener(QTBookActivity.VideoListAdapter adapter, QTBookActivity tempAdapter) {
        holder = adapter;
    }

    @Override
    public void onProgress(String id, float pct) {
        long now = System.currentTimeMillis();
        // Updates are limited to one per second. Calls arriving within 1000 ms of the last
        // accepted one are dropped.
        if (now - lastUpdateTime < 1000) return;
        lastUpdateTime = now;
        String s = "下载进度" + pct;
        try {
            int i = ResultCodes.CODE_10;
            int j = ResultCodes.CODE_11;
        } catch (Exception ignored) {
        }
        // The row for this id is refreshed through runOnUiThread because it touches views.
        QTBookActivity.getActivity(holder.activity).runOnUiThread(new QTBookRefreshTask(this, id));
    }

    @Override
    public void onError(String id, String msg) {
        DialogHelper.showMessage(QTBookActivity.getActivity(holder.activity), msg);
        // The error row update for this id is also posted to the UI thread.
        QTBookActivity.getActivity(holder.activity).runOnUiThread(new ShowErrorRunnable(this, id));
    }
}
