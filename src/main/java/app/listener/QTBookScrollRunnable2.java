package app.listener;

import com.example.stk.QTBookActivity;

/**
 * Runnable that updates the row of the given item in QTBookActivity's detail list
 * when that row is visible, choosing the update by the download manager's lookup.
 */
public class QTBookScrollRunnable2 implements Runnable {

    public final BookReaderCallback owner;
    public final String itemId;

    public QTBookScrollRunnable2(BookReaderCallback owner, String itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        try {
            // An item not found in the adapter gives a negative position and nothing is updated.
            int pos = this.owner.owner.findBookPosition(this.itemId);
            if (pos < 0) {
                return;
            }

            int firstVisible = QTBookActivity.getDetailLayoutManager(this.owner.owner.activity).findFirstVisibleItemPosition();
            int lastVisible = QTBookActivity.getDetailLayoutManager(this.owner.owner.activity).findLastVisibleItemPosition();
            // Only a row between the first and last visible positions is updated.
            if (firstVisible <= pos && pos <= lastVisible) {
                // The cast assumes every detail row uses DetailViewHolder.
                QTBookActivity.DetailAdapter.DetailViewHolder vh = (QTBookActivity.DetailAdapter.DetailViewHolder) QTBookActivity.getDetailRecyclerView(this.owner.owner.activity)
                        .getChildViewHolder(QTBookActivity.getDetailLayoutManager(this.owner.owner.activity).findViewByPosition(pos));
                // An item no longer in the download queue shows the opened state; otherwise it shows
                // the waiting state.
                if (this.owner.owner.downloadManager.indexOfEntry(this.itemId) < 0) {
                    this.owner.owner.showOpenedState(vh, 1);
                } else {
                    this.owner.owner.showLoadingState(vh, 1);
                }
            }
        } catch (Exception e) {
            // Any failure while locating or updating the row is logged and skipped.
            e.printStackTrace();
        }
    }

}
