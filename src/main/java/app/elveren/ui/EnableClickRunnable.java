/*
 * GiftSendClickListener2 posts this with a delay to make the send-gift button clickable again
 * after a tap disabled it.
 */
package app.elveren.ui;

import com.tools.custom_view.ElveRenParentView;

public class EnableClickRunnable implements Runnable {
    public final GiftSendClickListener2 sendHolder;

    public EnableClickRunnable(GiftSendClickListener2 holder) {
        this.sendHolder = holder;
    }

    @Override
    public void run() {
        // Reaches the chat view through the listener it was built with, so it acts on the same
        // button that listener locked.
        ElveRenParentView.getSendGiftButton(
                sendHolder.chatView).setClickable(true);
    }
}
