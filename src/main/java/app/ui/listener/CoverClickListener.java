package app.ui.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;

import app.reader.ui.VideoPlayer;

/**
 * Tap on a video cover in BookInfoBaseActivity's carousel: plays that cover's video in place. A
 * player left on another cover is reset and replaced.
 */
public class CoverClickListener implements View.OnClickListener {
    public final BookInfoBaseActivity.CoverAdapter adapter;
    public final int position;
    public final BookInfoBaseActivity.CoverViewHolder holder;
    /** {image URL, video URL} of the cover. */
    public final String[] data;

    public CoverClickListener(BookInfoBaseActivity.CoverAdapter adapter, int position,
                              BookInfoBaseActivity.CoverViewHolder holder, String[] data) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        BookInfoBaseActivity activity = adapter.outer;
        if (activity.videoPlayer != null && activity.videoPlayer.index != position && activity.videoPlayer.isReady()) {
            activity.videoPlayer.resetUi();
        }
        if (activity.videoPlayer == null || activity.videoPlayer.index != position) {
            activity.videoPlayer = new VideoPlayer(BookInfoBaseActivity.getHostActivity(activity), position, holder.itemView, data[1]);
        }
        if (activity.videoPlayer.isReady()) {
            activity.videoPlayer.start();
        } else {
            activity.videoPlayer.prepare();
        }
    }
}
