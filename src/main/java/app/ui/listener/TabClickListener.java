package app.ui.listener;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.example.stk.BookInfoBaseActivity;
import com.example.stk.SCApplication;
import com.shengcai.kqyx.R;

import java.util.HashMap;
import java.util.Map;

import app.net.FormStringRequest;
import app.net.JsonParser;
import app.reader.ui.ApiConstants;
import app.reader.ui.Md5Utils;
import app.reader.ui.PrefsStore;

/**
 * Collect button of BookInfoBaseActivity while the product is collected (the collect replies set
 * it so): removes the product from the user's collection; on success the button shows
 * "not collected" and the next tap collects again.
 */
public class TabClickListener implements View.OnClickListener, Response.Listener<String> {
    public final BookInfoBaseActivity activity;

    public TabClickListener(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            String userId = PrefsStore.getFriendId(BookInfoBaseActivity.getHostActivity(activity));
            Map<String, String> params = new HashMap<>();
            params.put("platCode", activity.platNum);
            params.put("productID", activity.bookId);
            params.put("userID", userId);
            // Same token scheme as AddCollectionClickListener, under this method's name.
            params.put("token", Md5Utils.md5Hex("DeleteCollection2_" + activity.platNum + "_" + activity.bookId + "_"
                    + userId + "_" + "YOUR_TOKEN_SALT"));
            FormStringRequest.logParams("接口", ApiConstants.deleteCollectionUrl, params, "取消收藏");
            SCApplication.requestQueue.add(new FormStringRequest(params, Request.Method.POST,
                    ApiConstants.deleteCollectionUrl, this, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            if (JsonParser.parseResultCode(JsonParser.removeBom(response)) == 1) {
                activity.collectLayout.findViewById(R.id.iv_collect).setSelected(false);
                ((TextView) activity.collectLayout.findViewById(R.id.tv_collect)).setText("收藏");
                activity.collectLayout.setOnClickListener(activity.collectClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
