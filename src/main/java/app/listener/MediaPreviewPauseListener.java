/*
 * Pause button handler for the media preview.
 */
package app.listener;

import android.view.View;

import com.example.stk.MediaPreviewActivity;

public class MediaPreviewPauseListener implements View.OnClickListener {
    public final MediaPreviewActivity activity;

    public MediaPreviewPauseListener(MediaPreviewActivity mediaPreviewActivity) {
        this.activity = mediaPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Pausing only happens when a player exists and is playing. The play button is then
            // shown and the pause button hidden, and exceptions are printed without changing the
            // buttons further.
            if (MediaPreviewActivity.getMediaPlayer(activity) != null && MediaPreviewActivity.getMediaPlayer(activity).isPlaying()) {
                MediaPreviewActivity.getMediaPlayer(activity).pause();
                MediaPreviewActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
                MediaPreviewActivity.getPauseButton(activity).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
