/*
 * Runnable that passes the index given at construction to the controller callback's onVideoClosed.
 */
package app.player;

public class SelectVideoRunnable implements Runnable {
    public SelectVideoRunnable(VideoPlayerController outer, int index) {
        this.outer = outer;
        this.index = index;
    }
    public final VideoPlayerController outer;

    public final int index;


    public void run() {
        VideoPlayerController.getCallback(outer).onVideoClosed(index);
    }
}
