/*
 * Turns a quick, still tap into a click on the parent view's receive button. A press counts as a
 * click when it stays within 10 pixels and is released within 150 ms.
 */
package app.elveren.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tools.custom_view.ElveRenParentView;

public class ClickDetectTouchListener implements View.OnTouchListener {

    public int downX;
    public int downY;
    public long downTime;
    /**
     * True while the current press counts as still; despite the name, it is cleared once the
     * finger travels.
     */
    public boolean moved;
    public final ElveRenParentView view;

    public ClickDetectTouchListener(ElveRenParentView v) {
        this.view = v;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction() & 0xff;
        if (action == MotionEvent.ACTION_DOWN) {
            downX = (int) motionEvent.getX();
            downY = (int) motionEvent.getY();
            downTime = System.currentTimeMillis();
            moved = true;
            // A new press cancels the parent's queueTask if it is still waiting on the gift list.
            this.view.giftListView.removeCallbacks(this.view.queueTask);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            int moveX = (int) motionEvent.getX();
            int moveY = (int) motionEvent.getY();
            // Moving more than 10 px on either axis cancels the click; a press at (100,100) that
            // moves to (112,100) no longer counts.
            if (Math.abs(moveX - downX) > 10 || Math.abs(moveY - downY) > 10) {
                moved = false;
            }
        }
        if (action == MotionEvent.ACTION_UP && moved && System.currentTimeMillis() - downTime < 150) {
            //150ms内没有移动
            this.view.receiveButton.performClick();
        }
        // Returning false leaves the event unconsumed, so the view still scrolls and handles its
        // own touches.
        return false;
    }


}
