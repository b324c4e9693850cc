/*
 * When the AudioPlayer's MediaPlayer is prepared, this marks it prepared and either seeks to a
 * saved position or starts playback. It swaps the loading view and play button for the pause
 * button, and sizes the seek bar and time label to the duration. It then starts a Timer that fires
 * a ProgressTimerTask every 500 ms. The panel field is public so that task can reach the player
 * through this listener.
 */
package app.reader.ui;

import android.media.MediaPlayer;
import android.view.View;

import app.common.DisplayUtil;

import java.util.Timer;

public class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    public MediaPreparedListener(AudioPlayer panel) {
        this.panel = panel;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        panel.prepared = true;
        try {
            // With a saved position, only seekTo is called here, not start.
            if (panel.position > 0) {
                panel.player.seekTo(panel.position);
            } else {
                panel.player.start();
            }
            panel.loadingView.setVisibility(View.GONE);
            panel.playButton.setVisibility(View.INVISIBLE);
            panel.pauseButton.setVisibility(View.VISIBLE);
            panel.seekBar.setProgress(0);
            panel.duration = panel.player.getDuration();
            panel.seekBar.setMax(panel.duration);
            panel.timeView.setText(DisplayUtil.toTime(0) + "/" + DisplayUtil.toTime(panel.duration));
            // The null check stops a repeated prepare callback from scheduling a second timer over
            // the same panel.
            if (null == panel.progressTimer) {
                panel.progressTimer = new Timer();
                panel.progressTask = new ProgressTimerTask(this);
                panel.progressTimer.schedule(panel.progressTask, 0, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final AudioPlayer panel;
}
