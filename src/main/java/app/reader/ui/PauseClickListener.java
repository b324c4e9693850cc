package app.reader.ui;

import android.view.View;

/**
 * Pause button handler. It only acts when the player exists and is prepared. Unlike
 * AudioPlayer.pause it does not check isPlaying first.
 */
public class PauseClickListener implements View.OnClickListener {

    public final AudioPlayer audioPlayer;

    /**
     * Initializes a new pause click listener.
     *
     * @param audioPlayer the parent audio player
     */
    public PauseClickListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    /**
     * Pauses playback and swaps the pause button for the play button.
     *
     * @param v the v
     */
    @Override
    public void onClick(View v) {
        try {
            if (audioPlayer.player != null && audioPlayer.prepared) {
                audioPlayer.player.pause();
                audioPlayer.pauseButton.setVisibility(View.INVISIBLE);
                audioPlayer.playButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Printed and swallowed if the player throws because of its state.
            e.printStackTrace();
        }
    }
}
