package app.listener;

import android.view.View;

import app.download.VideoCache;
import app.reader.ui.DialogHelper;

import com.example.stk.QTBookActivity;

/**
 * "仍要下载" of the mobile-data prompt for caching all videos of a full set: closes the prompt and
 * queues every video of the list under the set's id.
 */
public class DownloadConfirmListener implements View.OnClickListener {
    public final QTBookActivity.VideoListAdapter adapter;

    public DownloadConfirmListener(QTBookActivity.VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        QTBookActivity.getShownDialog(adapter.activity).dismiss();
        VideoCache.getInstance().setUserKey(QTBookActivity.getBookBean(adapter.activity).getId());
        VideoCache.getInstance().queueVideos(QTBookActivity.getActivity(adapter.activity), adapter.videos);
        adapter.notifyDataSetChanged();
        DialogHelper.showMessage(QTBookActivity.getActivity(adapter.activity), "所有视频已加入缓存列表");
    }
}
