package app.reader.ui;

import com.android.volley.Response;

import org.json.JSONObject;

import app.common.DisplayUtil;
import app.net.JsonParser;

/**
 * Reply to claiming a package from a web page: result 1 closes onto the refreshed download
 * screen, 2 opens the returned URL, -1 shows errMsg; anything else shows the failure text.
 */
public class ExchangeSuccessListener implements Response.Listener<String> {
    public final WebBridge owner;

    public ExchangeSuccessListener(WebBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(JsonParser.removeBom(response));
            int state = json.getInt("result");
            if (state == 1) {
                owner.getPackageSuccess();
                return;
            } else if (state == 2) {
                DisplayUtil.openWebPage(WebBridge.getActivity(owner), json.getString("url"), "兑换大礼包");
                return;
            } else if (state == -1) {
                DialogHelper.showMessage(WebBridge.getActivity(owner), json.getString("errMsg"));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DialogHelper.showMessage(WebBridge.getActivity(owner), "领取失败，请稍后重试");
    }
}
