package app.reader.ui;

/**
 * Retry posted by seekTo while a seek cannot start yet.
 */
public class StartPlaybackTask implements Runnable {

    public final app.reader.ui.VideoPlayer videoPlayer;

    /**
     * Constructs the StartPlaybackTask.
     *
     * @param videoPlayer the VideoPlayer to target
     */
    public StartPlaybackTask(app.reader.ui.VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    /**
     * Retries the pending seek once the player is ready.
     */
    @Override
    public void run() {
        // If the player is still not ready, nothing is reposted and the pending seek is dropped.
        if (videoPlayer.isReady()) {
            videoPlayer.seekTo(videoPlayer.seekPosition);
        }
    }
}
