package app.reader.ui;

/**
 * Each run advances the seek bar by 500 and never past the duration. Example: progress 9800 with
 * duration 10000 gives 10000.
 */
public class ProgressUpdater implements Runnable {

    public final ProgressTimerTask holder;

    public ProgressUpdater(ProgressTimerTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            // Ticks only while a player exists, is prepared, is playing, and playable is false.
            if (holder.owner.audioPlayer.player != null&& holder.owner.audioPlayer.prepared
                    &&!holder.owner.audioPlayer.playable&& holder.owner.audioPlayer.player.isPlaying()) {
                int pos =  holder.owner.audioPlayer.seekBar.getProgress() + 500;
                if (pos > holder.owner.audioPlayer.duration) {
                    pos =  holder.owner.audioPlayer.duration;
                }
                holder.owner.audioPlayer.seekBar.setProgress(pos);
            }
        } catch (Exception ignored) {
        }
    }
}
