package app.reader.elveren;

import com.android.volley.Response;
import com.tools.custom_view.ElveRenParentView;

import app.net.JsonParser;

/**
 * Reply of QueryYuE: the balance is shown under the gifts and kept as the label's tag, which the
 * recharge click hands on ("yue") and the gift order compares with the price.
 */
public class BalanceSuccessListener implements Response.Listener<String> {
    public final ElveRenParentView view;

    public BalanceSuccessListener(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public void onResponse(String response) {
        try {
            String balance = JsonParser.parseBalance(JsonParser.removeBom(response));
            view.balanceText.setText("余额：¥" + balance + "  充值");
            view.balanceText.setTag(Double.valueOf(balance));
        } catch (Exception e) {
            e.printStackTrace();
            view.balanceText.setText("余额获取失败，点击重试");
            view.balanceText.setTag(null);
        }
    }
}
