package app.ui.listener;

import com.example.stk.QTBookActivity;

/**
 * Redraws the download state of one visible question-bank row of QTBookActivity after a
 * download-state event.
 */
public class StateUpdateRunnable implements Runnable {
    public final QTBookActivity activity;
    public final String itemId;
    public final QTBookActivity.DetailAdapter.DetailViewHolder holder;

    public StateUpdateRunnable(QTBookActivity activity, String itemId, QTBookActivity.DetailAdapter.DetailViewHolder holder) {
        this.activity = activity;
        this.itemId = itemId;
        this.holder = holder;
    }

    @Override
    public void run() {
        QTBookActivity.getDetailAdapter(activity).updateQuestionState(itemId, holder);
    }
}
