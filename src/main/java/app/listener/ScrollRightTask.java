/*
 * Runnable that smoothly scrolls the row's horizontal scroll view by offset minus screen width
 * plus the delete text's width. Offset 1200, screen 1080 and delete width 200 scroll 320 pixels to
 * the right.
 */
package app.listener;

import com.example.stk.QTBookActivity;

public class ScrollRightTask implements Runnable {
    public final int offset;
    public final QTBookTouchListener2 owner;

    public ScrollRightTask(QTBookTouchListener2 qTBookTouchListener2, int i) {
        this.owner = qTBookTouchListener2;
        this.offset = i;
    }

    @Override
    public void run() {
        try {
            this.owner.holder.getHorizontalScrollView().smoothScrollBy(this.offset - this.owner.parent.screenWidth + this.owner.holder.getDeleteText().getWidth(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
