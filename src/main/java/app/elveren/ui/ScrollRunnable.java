/*
 * When run, calls onReceivedReset on the bridge's outer view; the bridge is held only to reach
 * that view.
 */
package app.elveren.ui;

import com.tools.custom_view.ElveRenParentView;

public class ScrollRunnable implements Runnable {
    public final ElveRenParentView.WebJsBridge receiver;

    public ScrollRunnable(ElveRenParentView.WebJsBridge bridge) {
        this.receiver = bridge;
    }

    @Override
    public void run() {
        ElveRenParentView.onReceivedReset(receiver.outer);
    }
}
