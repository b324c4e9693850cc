package app.ui.listener;

import android.view.View;

import com.example.stk.QTBookActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.VideoBean;

import app.download.VideoCache;
import app.net.HttpUtil;
import app.reader.ui.DialogHelper;

/**
 * Download button of one video in QTBookActivity's cache panel: queues the video for caching and
 * redraws the row with its progress.
 */
public class VideoListDownloadClickListener implements View.OnClickListener {
    public final QTBookActivity.VideoListAdapter adapter;
    public final VideoBean video;
    public final QTBookActivity.VideoListAdapter.VideoViewHolder holder;

    public VideoListDownloadClickListener(QTBookActivity.VideoListAdapter adapter, VideoBean video,
                                          QTBookActivity.VideoListAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!HttpUtil.isNetworkAvailable(adapter.activity)) {
            DialogHelper.showMessage(adapter.activity, adapter.activity.getResources().getString(R.string.net_enable));
            return;
        }
        VideoCache.getInstance().addVideo(adapter.activity, video);
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
