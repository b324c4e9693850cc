package app.reader.ui;

import android.content.Intent;

import com.android.volley.Response;
import com.example.stk.UserWebActivity;

import app.net.JsonParser;

/**
 * Reply to the page configuration asked for the promotion page: its "promotion" URL, with the
 * user's id appended, opens in the web screen.
 */
public class PromotionSuccessListener implements Response.Listener<String> {
    public final WebBridge owner;

    public PromotionSuccessListener(WebBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        String url = JsonParser.findPageConf(JsonParser.removeBom(response), "promotion");
        if (url != null) {
            Intent intent = new Intent(WebBridge.getActivity(owner), UserWebActivity.class);
            intent.putExtra("url", url + PrefsStore.getFriendId(WebBridge.getActivity(owner)));
            intent.putExtra("title", "推广信息");
            WebBridge.getActivity(owner).startActivity(intent);
        } else {
            DialogHelper.showMessage(WebBridge.getActivity(owner), "页面打开失败，请稍后重试");
        }
    }
}
