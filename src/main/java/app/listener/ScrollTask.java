/*
 * Runnable that smoothly scrolls the row's horizontal scroll view by offset minus screen width,
 * without the delete width that ScrollRightTask adds. Offset 1000 on a 1080-wide screen scrolls 80
 * pixels to the left.
 */
package app.listener;

import com.example.stk.QTBookActivity;

public class ScrollTask implements Runnable {
    public final int offset;
    public final QTBookTouchListener2 owner;

    public ScrollTask(QTBookTouchListener2 qTBookTouchListener2, int i) {
        this.owner = qTBookTouchListener2;
        this.offset = i;
    }

    @Override
    public void run() {
        try {
            this.owner.holder.getHorizontalScrollView().smoothScrollBy(this.offset - this.owner.parent.screenWidth, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
