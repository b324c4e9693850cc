/*
 * Scrolls a bookmark row so its delete button is fully shown.
 */
package app.reader.adapter;

public class ScrollToEndRunnable implements Runnable {
    public final int position;
    public final BookmarkTouchListener owner;

    public ScrollToEndRunnable(BookmarkTouchListener bookmarkTouchListener, int position) {
        this.owner = bookmarkTouchListener;
        this.position = position;
    }

    @Override
    public void run() {
        // Moves the button's screen x to item width minus its width: x 540, width 630, button 120
        // scrolls by 30, to 510.
        owner.holder.itemView.smoothScrollBy(position - BookmarkAdapter.getItemWidth(owner.adapter) + owner.holder.deleteView.getWidth(), 0);
    }
}
