/*
 * Play button handler for the media preview.
 */
package app.listener;

import android.view.View;

import com.example.stk.MediaPreviewActivity;

public class MediaPreviewPlayListener implements View.OnClickListener {
    public final MediaPreviewActivity activity;

    public MediaPreviewPlayListener(MediaPreviewActivity mediaPreviewActivity) {
        this.activity = mediaPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            // An existing player is resumed and the buttons swap to show pause. With no player
            // yet, showMediaOf is asked to load the activity's current media instead.
            if (MediaPreviewActivity.getMediaPlayer(activity) != null) {
                MediaPreviewActivity.getMediaPlayer(activity).start();
                MediaPreviewActivity.getPlayButton(activity).setVisibility(View.INVISIBLE);
                MediaPreviewActivity.getPauseButton(activity).setVisibility(View.VISIBLE);
            } else {
                MediaPreviewActivity.showMediaOf(activity, activity.currentMedia);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
