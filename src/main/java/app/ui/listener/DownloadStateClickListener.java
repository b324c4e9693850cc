package app.ui.listener;

import android.view.View;

import com.example.stk.QTBookActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.VideoBean;
import com.tools.util.ToolsUtil;

import app.download.VideoCache;
import app.net.HttpUtil;
import app.reader.ui.DialogHelper;

/**
 * Download button of a video row in QTBookActivity's course list: starts caching the video, or
 * takes it out of the download queue while it is waiting or loading.
 */
public class DownloadStateClickListener implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter adapter;
    public final VideoBean video;
    public final QTBookActivity.DetailAdapter.DetailViewHolder holder;
    public final int position;
    /** File size in bytes, named when the download goes over mobile data. */
    public final long size;

    public DownloadStateClickListener(QTBookActivity.DetailAdapter adapter, VideoBean video,
                                      QTBookActivity.DetailAdapter.DetailViewHolder holder, int position, long size) {
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;
        this.position = position;
        this.size = size;
    }

    @Override
    public void onClick(View v) {
        QTBookActivity activity = adapter.activity;
        switch (VideoCache.getInstance().getDownloadState(activity, video)) {
            case 0:
                if (!HttpUtil.isNetworkAvailable(activity)) {
                    DialogHelper.showMessage(activity, activity.getResources().getString(R.string.net_enable));
                    return;
                }
                if (!HttpUtil.isWifi(activity)) {
                    DialogHelper.showMessage(activity, "您正在使用移动网络，下载将消耗" + ToolsUtil.formatFileSize(size) + "流量");
                }
                VideoCache.getInstance().addVideo(activity, video);
                QTBookActivity.getPendingRefreshIds(activity).put(position, video.getId());
                adapter.showVideoState(holder, 1, 0);
                break;
            case 1:
                VideoCache.getInstance().removeVideo(activity, video);
                QTBookActivity.getPendingRefreshIds(activity).remove(position);
                adapter.showVideoState(holder, 0, 0);
                break;
            default:
                break;
        }
    }
}
