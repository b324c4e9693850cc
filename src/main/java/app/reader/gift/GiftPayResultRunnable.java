package app.reader.gift;

import com.tools.bean.GiftEntity;
import com.tools.custom_view.ElveRenParentView;

import app.reader.ui.DialogHelper;

/**
 * Result of the gift pay dialog: a paid gift is sent, an unpaid one is not; the balance is read
 * again.
 */
public class GiftPayResultRunnable implements Runnable {
    public final GiftPayCallback callback;
    public final GiftEntity gift;
    public final boolean success;

    public GiftPayResultRunnable(GiftPayCallback callback, GiftEntity gift, boolean success) {
        this.callback = callback;
        this.gift = gift;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            ElveRenParentView.onGiftSent(callback.host, gift, false);
        } else {
            DialogHelper.showMessage(ElveRenParentView.getActivity(callback.host), "礼物未支付");
        }
        callback.host.loadBalance();
    }
}
