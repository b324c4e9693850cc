package app.player;

public class HideControlsRunnable implements Runnable {
    public HideControlsRunnable(VideoPlayerController owner) {
        this.owner = owner;
    }

    public final VideoPlayerController owner;

    @Override
    public void run() {
        VideoPlayerController.callHideControls(owner, true);
    }
}
