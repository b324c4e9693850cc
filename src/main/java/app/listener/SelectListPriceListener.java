/*
 * Volley listener that shows the select-list price. After stripping the BOM, it parses the reply
 * as JSON. Only when chooseFee is present does it render the value as HTML after a price label,
 * with a red ¥ amount, so 12.5 shows as ¥12.5. Parse errors are printed and the text is left
 * unchanged.
 */
package app.listener;

import android.text.Html;

import app.net.JsonParser;

import com.android.volley.Response;
import com.example.stk.SelectListActivity;

import org.json.JSONObject;

public class SelectListPriceListener implements Response.Listener {

    public SelectListPriceListener(SelectListActivity activity) {
        this.activity = activity;
    }

    public final SelectListActivity activity;

    @Override
    public void onResponse(Object obj) {
        String json = (String) obj;
        try {
            json = JsonParser.removeBom(json);
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("chooseFee")) {
                double price = jsonObject.getDouble("chooseFee");
                SelectListActivity.getPriceText(activity).setText(Html.fromHtml("价格：<font size=\"20\" color=\"#F02929\">¥" + price + "</font>"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
