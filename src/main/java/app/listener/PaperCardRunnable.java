/*
 * A deferred call that shows the card for the position captured at construction on the activity's
 * paper view.
 */
package app.listener;

import com.example.stk.PaperActivity;

public class PaperCardRunnable implements Runnable {
    public final PaperActivity activity;
    public final int position;

    public PaperCardRunnable(PaperActivity paperActivity, int i) {
        this.activity = paperActivity;
        this.position = i;
    }

    @Override
    public void run() {
        this.activity.paperView.setCardView(this.position);
    }
}
