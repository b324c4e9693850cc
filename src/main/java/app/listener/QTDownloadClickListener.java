package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

import app.download.VideoCache;

public class QTDownloadClickListener implements View.OnClickListener {
    public final ConfirmClearCacheClickListener wrapper;

    public QTDownloadClickListener(ConfirmClearCacheClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {

        QTBookActivity.getShownDialog(wrapper.owner.activity).dismiss();
        QTBookActivity.VideoAdapter.VideoViewHolder.getCompleteView(wrapper.holder).setVisibility(View.INVISIBLE);
        QTBookActivity.VideoAdapter.VideoViewHolder.getDownloadButton(wrapper.holder).setVisibility(View.VISIBLE);
        QTBookActivity.VideoAdapter.VideoViewHolder.getDeleteButton(wrapper.holder).setVisibility(View.INVISIBLE);
        QTBookActivity.VideoAdapter.VideoViewHolder.getProgressLayout(wrapper.holder).setVisibility(View.INVISIBLE);
        QTBookActivity.getActivity(wrapper.owner.activity);
        VideoCache.getInstance().removeVideo(QTBookActivity.getActivity(wrapper.owner.activity), wrapper.bean);
        QTBookActivity.getActivity(wrapper.owner.activity);
        VideoCache.getInstance().deleteVideo(QTBookActivity.getActivity(wrapper.owner.activity), wrapper.bean);
        wrapper.owner.release();

    }
}
