package app.reader.elveren;

import android.view.View;

import com.tools.custom_view.ElveRenParentView;

/**
 * The received-gifts button opens the panel (the list, or its empty view when there are none) and
 * closes it when open.
 */
public class ReceiveClickListener implements View.OnClickListener {
    public final ElveRenParentView view;
    public final View closeView;

    public ReceiveClickListener(ElveRenParentView view, View closeView) {
        this.view = view;
        this.closeView = closeView;
    }

    @Override
    public void onClick(View v) {
        if (view.receivedLayout.getVisibility() == View.VISIBLE) {
            closeView.performClick();
            return;
        }
        boolean empty = view.giftEntities == null || view.giftEntities.size() == 0;
        view.receivedEmptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        view.receivedGiftList.setVisibility(empty ? View.GONE : View.VISIBLE);
        view.receivedLayout.setVisibility(View.VISIBLE);
    }
}
