package app.listener;

import com.example.stk.QTBookActivity;

/**
 * Progress of a book download in the full-set list: the book's row, when on screen, shows the
 * new percentage.
 */
public class QTBookScrollRunnable3 implements Runnable {

    public final BookReaderCallback owner;
    public final String itemId;
    public final float progress;

    public QTBookScrollRunnable3(BookReaderCallback owner, String itemId, float progress) {
        this.owner = owner;
        this.itemId = itemId;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            int pos = this.owner.owner.findBookPosition(this.itemId);
            if (pos < 0) {
                return;
            }
            int firstVisible = QTBookActivity.getDetailLayoutManager(this.owner.owner.activity).findFirstVisibleItemPosition();
            int lastVisible = QTBookActivity.getDetailLayoutManager(this.owner.owner.activity).findLastVisibleItemPosition();
            if (firstVisible <= pos && pos <= lastVisible) {
                QTBookActivity.DetailAdapter.DetailViewHolder vh = (QTBookActivity.DetailAdapter.DetailViewHolder) QTBookActivity.getDetailRecyclerView(this.owner.owner.activity)
                        .getChildViewHolder(QTBookActivity.getDetailLayoutManager(this.owner.owner.activity).findViewByPosition(pos));
                this.owner.owner.showProgressState(vh, this.progress, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
