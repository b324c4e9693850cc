package app.reader.elveren;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tools.bean.GiftEntity;
import com.tools.custom_view.ElveRenParentView;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;

/**
 * Reply of the balance payment of a gift order: only result 1 sends the gift; the balance is read
 * again either way.
 */
public class BalancePaySuccessListener implements Response.Listener<String> {
    public final ElveRenParentView view;
    public final GiftEntity gift;

    public BalancePaySuccessListener(ElveRenParentView view, GiftEntity gift) {
        this.view = view;
        this.gift = gift;
    }

    @Override
    public void onResponse(String response) {
        String[] result = JsonParser.parseResultStatus(JsonParser.removeBom(response));
        if (result != null && "1".equals(result[0])) {
            ElveRenParentView.onGiftSent(view, gift, false);
        } else if (result != null && !TextUtils.isEmpty(result[1])) {
            DialogHelper.showMessage(ElveRenParentView.getActivity(view), result[1]);
        } else {
            DialogHelper.showMessage(ElveRenParentView.getActivity(view), "余额支付失败，请稍后重试");
        }
        view.loadBalance();
    }
}
