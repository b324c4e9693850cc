/*
 * Runnable that finds a book's position by keyword through the reader callback's owner and, when
 * that item is on screen, shows its opened state on the item's view holder.
 */
package app.listener;

import com.example.stk.QTBookActivity;

public class ScrollToKeywordTask implements Runnable {
    public final String keyword;
    public final BookReaderCallback holder;

    public ScrollToKeywordTask(BookReaderCallback holder, String keyword) {
        this.holder = holder;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        try {
            int bookPosition = holder.owner.findBookPosition(keyword);
            // A negative position means no match, so nothing changes.
            if (bookPosition < 0) {
                return;
            }
            // Only update the item if it is currently on screen
            int firstVisible = QTBookActivity.getDetailLayoutManager(holder.owner.activity).findFirstVisibleItemPosition();
            int lastVisible = QTBookActivity.getDetailLayoutManager(holder.owner.activity).findLastVisibleItemPosition();
            if (firstVisible <= bookPosition && bookPosition <= lastVisible) {
                // Inside the visible range the layout manager has a view for the position, which
                // getChildViewHolder needs; items off screen are left alone.
                QTBookActivity.DetailAdapter.DetailViewHolder pageHolder = (QTBookActivity.DetailAdapter.DetailViewHolder) QTBookActivity.getDetailRecyclerView(holder.owner.activity).getChildViewHolder(QTBookActivity.getDetailLayoutManager(holder.owner.activity).findViewByPosition(bookPosition));
                holder.owner.showOpenedState(pageHolder, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
