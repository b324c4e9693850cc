/*
 * Runnable that clears the pressed flag of its SwipePageTouchListener when run; a flag that is
 * already false is left unchanged.
 */
package app.reader.online;

public class ResetFlagTask implements Runnable {
    public final SwipePageTouchListener owner;
    public ResetFlagTask(SwipePageTouchListener swipePageTouchListener) {
        this.owner = swipePageTouchListener;
    }
    @Override
    public void run() {
        SwipePageTouchListener swipePageTouchListener = this.owner;
        if (swipePageTouchListener.pressed) {
            swipePageTouchListener.pressed = false;
        }
    }
}
