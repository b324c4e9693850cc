package app.reader.elveren;

import android.app.Activity;
import android.view.View;

import com.tools.bean.GiftEntity;
import com.tools.custom_view.ElveRenParentView;

import app.reader.ui.DialogHelper;

/**
 * Tap on a sender's picture in the received list: says who sent which gift.
 */
public class ReceivedGiftClickListener implements View.OnClickListener {
    public final ElveRenParentView.GiftReceivedAdapter adapter;
    public final GiftEntity gift;

    public ReceivedGiftClickListener(ElveRenParentView.GiftReceivedAdapter adapter, GiftEntity gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showMessage((Activity) v.getContext(), gift.senderName + " 送了一" + gift.unit + gift.name);
    }
}
