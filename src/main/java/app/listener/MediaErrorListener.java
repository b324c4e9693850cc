/*
 * When playback reports an error, releases the preview activity's media player and clears the
 * reference so it is not used again. Returning false tells MediaPlayer the error was not handled,
 * so the player's completion listener is also called.
 */
package app.listener;

import android.media.MediaPlayer;

import com.example.stk.MediaPreviewActivity;

public class MediaErrorListener implements MediaPlayer.OnErrorListener {

    public final MediaPreviewActivity activity;

    public MediaErrorListener(MediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        try {
            if (MediaPreviewActivity.getMediaPlayer(activity) != null) {
                MediaPreviewActivity.getMediaPlayer(activity).release();
                MediaPreviewActivity.setMediaPlayer(activity, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
