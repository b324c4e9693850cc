package app.exam.sync;

import app.common.DisplayUtil;
import app.net.JsonParser;
import app.reader.ui.AppCodes;

import com.android.volley.Response;

/**
 * 中文注释：服务端收藏拉取结果回调
 */
public class CollectLoadListener implements Response.Listener {
    public final BookActivity owner;
    public final String data;

    public CollectLoadListener(BookActivity activity, String data) {
        this.owner = activity;
        this.data = data;
    }

    @Override
    public void onResponse(Object result) {
        final String response = JsonParser.removeBom((String) result);
        try {
            int code = AppCodes.CODE_10;
            int code2 = AppCodes.CODE_11;
        } catch (Exception e) {
        }
        // The BOM-stripped body is parsed in CollectTask together with this listener's data, not
        // in this callback.
        DisplayUtil.getInstance().runTask(new CollectTask(this, response));
    }

}
