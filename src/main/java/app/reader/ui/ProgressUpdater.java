/*
 * Advances a playback seek bar by 500 on each run while the player exists, is prepared, is not
 * flagged playable and is playing, capped at the stored duration (progress 9800 with duration
 * 10000 becomes 10000); any exception is ignored.
 */
package app.reader.ui;

public class ProgressUpdater implements Runnable {

    public final ProgressTimerTask holder;

    public ProgressUpdater(ProgressTimerTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            if (holder.panel.panel.player != null&& holder.panel.panel.prepared
                    &&!holder.panel.panel.playable&& holder.panel.panel.player.isPlaying()) {
                int pos =  holder.panel.panel.seekBar.getProgress() + 500;
                if (pos > holder.panel.panel.duration) {
                    pos =  holder.panel.panel.duration;
                }
                holder.panel.panel.seekBar.setProgress(pos);
            }
        } catch (Exception ignored) {
        }
    }
}
