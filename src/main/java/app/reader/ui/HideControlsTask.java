package app.reader.ui;

/**
 * Posted with a delay by showControls, so the controls hide automatically after a while.
 */
public class HideControlsTask implements Runnable {

    public final app.reader.ui.VideoPlayer videoPlayer;

    /**
     * Constructs the HideControlsTask.
     *
     * @param videoPlayer the VideoPlayer to target
     */
    public HideControlsTask(app.reader.ui.VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    /**
     * Executes the hide controls callback.
     */
    @Override
    public void run() {
        // Uses force true, the same as the other callers of hideControls.
        videoPlayer.hideControls(true);
    }
}
