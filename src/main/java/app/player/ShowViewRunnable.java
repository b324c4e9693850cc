/*
 * Runnable that sets the controller's video container to VISIBLE when run.
 */
package app.player;

import android.view.View;

public class ShowViewRunnable implements Runnable {
    public ShowViewRunnable(VideoPlayerController owner) {
        this.owner = owner;
    }

    public final VideoPlayerController owner;


    public void run() {
        VideoPlayerController.getVideoContainer(owner).setVisibility(View.VISIBLE);
    }
}
