/*
 * Posted by GestureTouchListener 300 ms after a first down; clears tapPending so a later down
 * counts as a new first tap.
 */
package app.player;

public class ResetTapRunnable implements Runnable {
    public ResetTapRunnable(GestureTouchListener listener) {
        this.owner = listener;
    }

    public final GestureTouchListener owner;


    public void run() {
        GestureTouchListener.setTapPending(this.owner, false);
    }
}
