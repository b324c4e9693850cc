/*
 * Chooses which page a shop lookup opens. If the response parses as JSON with a basicInfo object,
 * it opens the user's shop page on wxHost. In every other case it falls through to the user-center
 * page with sharing enabled: an empty body, a missing key or a parse error. Both pages open in
 * BookWebActivity with an empty title.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.example.stk.BookWebActivity;

import org.json.JSONObject;

import app.net.JsonParser;

public final class ShopRedirectListener implements Response.Listener {
    public final Activity activity;
    public final String userId;

    public ShopRedirectListener(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }
    @Override
    public void onResponse(Object response) {
        // The cast sits outside the try, so a response that is not a String throws out of
        // onResponse instead of reaching the fallback.
        String body = (String) response;
        try {
            String json = JsonParser.removeBom(body);
            if (!TextUtils.isEmpty(json)) {
                JSONObject root = new JSONObject(json);
                if (root.has("basicInfo")) {
                    // getJSONObject throws when basicInfo is not an object, which sends control
                    // through the catch to the fallback page.
                    JSONObject basicInfo = root.getJSONObject("basicInfo");
                    if (basicInfo != null) {
                        Intent intent = new Intent(activity, BookWebActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", ApiConstants.wxHost + "/#/userShop/index/" + userId);
                        activity.startActivity(intent);
                        // The return skips the fallback. Only this branch opens the shop page, and
                        // it does not set isShare.
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Intent intent = new Intent(activity, BookWebActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", ApiConstants.userCenterUrl + userId);
        intent.putExtra("isShare", true);
        activity.startActivity(intent);
    }
}
