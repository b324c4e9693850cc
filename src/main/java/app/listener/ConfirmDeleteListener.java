package app.listener;

import android.view.View;

import app.download.VideoCache;

import com.example.stk.QTBookActivity;

/**
 * "是" of the prompt to delete a cached video of a full set: closes the prompt, drops the video
 * from the cache queue and deletes its file, and shows the row as not downloaded.
 */
public class ConfirmDeleteListener implements View.OnClickListener {
    public final CacheDeleteClickListener owner;

    public ConfirmDeleteListener(CacheDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        QTBookActivity.getShownDialog(owner.outer.activity).dismiss();
        VideoCache.getInstance().removeVideo(QTBookActivity.getActivity(owner.outer.activity), owner.video);
        VideoCache.getInstance().deleteVideo(QTBookActivity.getActivity(owner.outer.activity), owner.video);
        owner.outer.showVideoState(owner.holder, 0, 0);
    }
}
