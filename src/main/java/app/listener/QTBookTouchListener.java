/*
 * Decides, when a finger lifts, whether a row's swipe-to-delete button snaps shut or opens fully.
 * It measures how much of the button is on screen and posts the matching scroll runnable.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import com.example.stk.QTBookActivity;

public class QTBookTouchListener implements View.OnTouchListener {
    public final QTBookActivity.DetailAdapter host;
    public final QTBookActivity.DetailAdapter.DetailViewHolder item;

    public QTBookTouchListener(QTBookActivity.DetailAdapter detailAdapter, QTBookActivity.DetailAdapter.DetailViewHolder detailViewHolder) {
        this.host = detailAdapter;
        this.item = detailViewHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
        } else if (action == MotionEvent.ACTION_UP) {
            int[] lastLocation = new int[2];
            this.item.getDeleteText().getLocationOnScreen(lastLocation);
            int lastX = lastLocation[0];
            // screenWidth minus the button's left edge is how much of it is visible. With a 1080px
            // screen, a left edge at 1000 and a 200px button, 80 is less than 100, so the row
            // scrolls back.
            int widthtemp = this.item.getDeleteText().getWidth() / 2;
            // Snap back when less than half of the delete button is revealed, otherwise scroll it fully open
            if (this.host.screenWidth - lastX < widthtemp) {
                // Both scroll runnables are posted 20ms later and receive the measured left edge.
                v.postDelayed(new QTBookScrollBackRunnable(this, lastX), 20);
            } else {
                v.postDelayed(new QTBookScrollRunnable(this, lastX), 20);
            }
        }
        // Returns false so the touch is not consumed and the view keeps handling the gesture
        // itself.
        return false;
    }
}
