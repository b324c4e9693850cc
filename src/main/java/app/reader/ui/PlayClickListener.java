/*
 * Play-button handler for the audio player: it starts a prepared player, or runs the prepared
 * callback by hand when the player isn't prepared.
 */
package app.reader.ui;

import android.view.View;

/**
 * 点击播放按钮监听
 */
public class PlayClickListener implements View.OnClickListener {
    public final AudioPlayer player;

    public PlayClickListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        try {
            // A prepared player starts at once and the pause button replaces the play button.
            if (player.player != null && player.prepared) {
                player.player.start();
                player.pauseButton.setVisibility(View.VISIBLE);
                player.playButton.setVisibility(View.INVISIBLE);
            } else if (player.player != null) {
                player.preparedListener.onPrepared(player.player);
            }
        } catch (Exception e) {
            // Failures are only printed, so a tap never throws into the view system.
            e.printStackTrace();
        }
    }
}
