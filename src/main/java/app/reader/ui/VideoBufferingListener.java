/*
 * Buffering listener that ignores its constructor argument and does nothing when buffering updates
 * arrive.
 */
package app.reader.ui;

import android.media.MediaPlayer;

public class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public VideoBufferingListener(AudioPlayer player) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
}
