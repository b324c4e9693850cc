/*
 * Scrolls a bookmark row back so its delete button is hidden.
 */
package app.reader.adapter;

public class ScrollToPositionRunnable implements Runnable {

    public final int position;
    public final BookmarkTouchListener owner;

    public ScrollToPositionRunnable(BookmarkTouchListener bookmarkTouchListener, int position) {
        this.owner = bookmarkTouchListener;
        this.position = position;
    }

    @Override
    public void run() {
        // Moves the button's screen x to the item width: x 580 with width 630 scrolls by -50.
        owner.holder.itemView.smoothScrollBy(position - BookmarkAdapter.getItemWidth(owner.adapter), 0);
    }
}
