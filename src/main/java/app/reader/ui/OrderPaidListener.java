package app.reader.ui;

import com.android.volley.Response;

import org.json.JSONObject;

import app.net.JsonParser;

/**
 * Reply to the query made once a print order has been paid: when the order holds e-books
 * (result 1) they are in the bought list now, so the page closes onto the refreshed download
 * screen; otherwise nothing changes here.
 */
public class OrderPaidListener implements Response.Listener<String> {
    public final WebBridge owner;
    public final String orderId;

    public OrderPaidListener(WebBridge owner, String orderId) {
        this.owner = owner;
        this.orderId = orderId;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(JsonParser.removeBom(response));
            if (json.optInt("result", 0) == 1) {
                owner.getPackageSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
