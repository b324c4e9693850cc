package app.reader.elveren;

import android.view.View;

import com.tools.custom_view.ElveRenParentView;

/**
 * The gift icon in the chat bar opens the gift panel (in place of the chat) with a fresh balance.
 */
public class GiftIconClickListener implements View.OnClickListener {
    public final ElveRenParentView view;

    public GiftIconClickListener(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.chatRootView.setVisibility(View.GONE);
        view.giftTabView.setVisibility(View.VISIBLE);
        view.loadBalance();
    }
}
