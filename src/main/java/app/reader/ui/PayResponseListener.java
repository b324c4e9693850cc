/*
 * Handles the string response of a purchase check. It strips the byte-order mark, parses the body
 * into an OffLineTikuBean and, when isBuy is "0", stores buy state "0" for this order and product
 * through updateBuyState.
 */
package app.reader.ui;

import android.app.Activity;

import com.android.volley.Response;

import app.exam.model.OffLineTikuBean;
import app.net.JsonParser;
import app.store.DownloadDbHelper;

public final class PayResponseListener implements Response.Listener {
    public final Activity activity;
    public final DownloadDbHelper callback;
    public final String orderId;
    public final String productId;

    public PayResponseListener(Activity activity, DownloadDbHelper callback, String orderId, String productId) {
        this.activity = activity;
        this.callback = callback;
        this.orderId = orderId;
        this.productId = productId;
    }
    @Override
    public void onResponse(Object response) {
        // The cast sits outside the try, so a response that is not a String throws out of
        // onResponse.
        String body = (String) response;
        try {
            String json = JsonParser.removeBom(body);
            OffLineTikuBean bean = JsonParser.parseTiku(activity, json);
            // Any other isBuy value, or a parse failure, leaves the stored buy state unchanged.
            if (bean.isBuy != null && "0".equals(bean.isBuy)) {
                callback.updateBuyState(orderId, productId, "0");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
