package app.reader.elveren;

import com.android.volley.Response;
import com.tools.bean.GiftEntity;
import com.tools.custom_view.ElveRenParentView;

import org.json.JSONObject;

import app.net.JsonParser;
import app.reader.gift.GiftPayCallback;
import app.reader.ui.DialogHelper;
import app.reader.ui.PayDialog;

/**
 * Reply of the gift order: with enough balance the order is paid from it, otherwise the pay
 * dialog offers the other ways to pay that order. A refused order shows the server's message.
 */
public class GiftOrderSuccessListener implements Response.Listener<String> {
    public final ElveRenParentView view;
    public final GiftEntity gift;

    public GiftOrderSuccessListener(ElveRenParentView view, GiftEntity gift) {
        this.view = view;
        this.gift = gift;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(JsonParser.removeBom(response));
            if (json.optInt("result") != 1) {
                DialogHelper.showMessage(ElveRenParentView.getActivity(view), json.optString("msg", "生成订单失败"));
                return;
            }
            String orderNo = json.getString("orderNo");
            Object balance = view.balanceText.getTag();
            if (balance instanceof Double && (Double) balance >= gift.price) {
                view.payGiftOrderWith(orderNo, gift);
            } else {
                new PayDialog(ElveRenParentView.getActivity(view), gift, orderNo, json.optString("businessCode"),
                        json.optString("token"), new GiftPayCallback(view)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
