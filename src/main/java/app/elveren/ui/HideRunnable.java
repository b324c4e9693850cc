/*
 * Each run sets the busy flag of the gift queue runner it was built with back to false.
 */
package app.elveren.ui;

import com.tools.custom_view.ElveRenParentView;

public class HideRunnable implements Runnable {
    public final ElveRenParentView.GiftQueueRunner listener;

    public HideRunnable(ElveRenParentView.GiftQueueRunner runner) {
        this.listener = runner;
    }

    @Override
    public void run() {
        listener.busy = false;
    }
}
