/*
 * Runnable that seeks the controller's player to its pending seek position, but only when a player
 * exists and is prepared; otherwise it does nothing.
 */
package app.player;

public class ResumeIfPlayingRunnable implements Runnable {
    public ResumeIfPlayingRunnable(VideoPlayerController videoPlayerController) {
        this.owner = videoPlayerController;
    }

    public final VideoPlayerController owner;

    @Override
    public void run() {
        if (VideoPlayerController.getPlayer(owner) != null && VideoPlayerController.isPrepared(owner)) {
            VideoPlayerController.callSeekTo(owner, VideoPlayerController.getPendingSeekPos(owner));
        }
    }
}
