package app.reader.elveren;

import com.tools.custom_view.ElveRenParentView;

/**
 * Starts the gift animation queue.
 */
public class QueueRunnable implements Runnable {
    public final ElveRenParentView view;

    public QueueRunnable(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.giftQueue.run();
    }
}
