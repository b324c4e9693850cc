package app.ui.listener;

import com.example.stk.QTBookActivity;

/**
 * Redraws the update state and progress of one visible question-bank row of QTBookActivity after
 * an update event.
 */
public class ProgressUpdateRunnable implements Runnable {
    public final QTBookActivity activity;
    public final String itemId;
    public final QTBookActivity.DetailAdapter.DetailViewHolder holder;

    public ProgressUpdateRunnable(QTBookActivity activity, String itemId, QTBookActivity.DetailAdapter.DetailViewHolder holder) {
        this.activity = activity;
        this.itemId = itemId;
        this.holder = holder;
    }

    @Override
    public void run() {
        QTBookActivity.getDetailAdapter(activity).updateBookState(itemId, holder);
    }
}
