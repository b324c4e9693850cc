/*
 * Links the audio player's seek bar to its time label and its playback position. The label updates
 * on every change, and seeking happens only when a drag ends.
 */
package app.reader.ui;

import android.widget.SeekBar;

import app.common.DisplayUtil;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioPlayer audioPlayer;

    public ProgressSeekListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Clamps the shown position to the duration, so progress 95000 with duration 90000
        // displays 90000 as the elapsed time.
        int n = progress> this.audioPlayer.duration ? this.audioPlayer.duration: progress;
        this.audioPlayer.timeView.setText(DisplayUtil.formatTime(n) + "/" + DisplayUtil.formatTime(this.audioPlayer.duration));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // playable stays true for the whole drag and is reset when the drag ends.
        this.audioPlayer.playable = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.audioPlayer.playable = false;
        // Seeks only when a player exists and is prepared; otherwise the dragged position is not
        // applied.
        if (this.audioPlayer.player != null && this.audioPlayer.prepared) {
            int n = this.audioPlayer.seekBar.getProgress();
            this.audioPlayer.player.seekTo(n);
        }
    }
}
