/*
 * Handles a tap on the send-gift button. When a gift is selected and no send is in progress, it
 * locks the button for 500 ms. A priced gift then goes through the order path, and a free gift is
 * reported as sent straight away.
 */
package app.elveren.ui;

import app.reader.ui.DialogHelper;

import android.view.View;

import com.tools.bean.GiftEntity;
import com.tools.custom_view.ElveRenParentView;

public class GiftSendClickListener2 implements View.OnClickListener {
    public final ElveRenParentView chatView;

    public GiftSendClickListener2(ElveRenParentView view) {
        this.chatView = view;
    }

    @Override
    public void onClick(View view) {
        if (ElveRenParentView.getCurrentGift(chatView) != null) {
            // While a previous gift is still sending, the user gets a wait message and the tap is
            // dropped.
            if (ElveRenParentView.isSending(chatView)) {
                DialogHelper.showMessage(ElveRenParentView.getActivity(chatView),
                        "礼物赠送中，请稍等...");
                return;
            }
            // Block repeated taps for half a second
            ElveRenParentView.getSendGiftButton(chatView)
                    .setClickable(false);
            ElveRenParentView.getSendGiftButton(chatView)
                    .postDelayed(new EnableClickRunnable(this), 500);
            GiftEntity gift = ElveRenParentView.copyGift(chatView, ElveRenParentView.getCurrentGift(chatView));
            // The price check reads the current gift, not the value copyGift returned. A price
            // above zero places an order; zero or less goes straight to onGiftSent with true.
            if (ElveRenParentView.getCurrentGift(chatView).price > 0) {
                ElveRenParentView.sendGiftOrder(chatView, gift);
            } else {
                ElveRenParentView.onGiftSent(chatView, gift,
                        true);
            }
        }
    }
}
