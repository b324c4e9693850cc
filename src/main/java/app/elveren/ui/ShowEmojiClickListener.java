/*
 * Shows the chat root view, hides the gift tab view, and then resets the gift sending state
 * through onGiftSendReset.
 */
package app.elveren.ui;

import android.view.View;

import com.tools.custom_view.ElveRenParentView;

public class ShowEmojiClickListener implements View.OnClickListener {
    public final ElveRenParentView chatView;

    public ShowEmojiClickListener(ElveRenParentView view) {
        this.chatView = view;
    }

    @Override
    public void onClick(View view) {
        chatView.chatRootView.setVisibility(View.VISIBLE);
        chatView.giftTabView.setVisibility(View.GONE);
        ElveRenParentView.onGiftSendReset(chatView);
    }
}
