package app.page.listener;

import com.android.volley.Response;
import com.example.stk.DownloadActivity_V2;
import com.shengcai.kqyx.R;

import org.json.JSONObject;

import app.common.DisplayUtil;
import app.net.JsonParser;
import app.reader.ui.ApiConstants;

/**
 * Reply of GetOrderCount: the counts go on the four tabs and the reply is kept under the same key
 * initData reads first.
 */
public class DownloadOrderListener implements Response.Listener<String> {
    public final DownloadActivity_V2 activity;
    public final String userId;
    public final String method;

    public DownloadOrderListener(DownloadActivity_V2 activity, String userId, String method) {
        this.activity = activity;
        this.userId = userId;
        this.method = method;
    }

    @Override
    public void onResponse(String response) {
        try {
            String json = JsonParser.removeBom(response);
            JSONObject model = DisplayUtil.getJsonObject(json, "model");
            if (model == null) {
                return;
            }
            DisplayUtil.saveString(activity.activity, ApiConstants.buy20210517Url, json, userId, method);
            DownloadActivity_V2.updateTabCount(activity, R.id.ll_tab_book, DisplayUtil.getValue(model, "ebookTkCount", 0));
            DownloadActivity_V2.updateTabCount(activity, R.id.ll_tab_video, DisplayUtil.getValue(model, "courseCount", 0));
            DownloadActivity_V2.updateTabCount(activity, R.id.ll_tab_gift, DisplayUtil.getValue(model, "quantaoCount", 0));
            DownloadActivity_V2.updateTabCount(activity, R.id.ll_tab_paper, DisplayUtil.getValue(model, "bookCount", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
