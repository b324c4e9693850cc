/*
 * Receives the favourites pulled from the server and cleans the reply with JsonParser.removeBom.
 * It then hands the reply, with this listener, to a CollectTask on DisplayUtil's executor.
 */
package app.exam.sync;

import app.common.DisplayUtil;
import app.net.JsonParser;
import app.reader.ui.ResultCodes;

import com.android.volley.Response;

/**
 * 中文注释：服务端收藏拉取结果回调
 */
public class CollectLoadListener implements Response.Listener {
    public final PracticeFragment owner;
    public final String data;

    public CollectLoadListener(PracticeFragment activity, String data) {
        this.owner = activity;
        this.data = data;
    }

    @Override
    public void onResponse(Object result) {
        final String response = JsonParser.removeBom((String) result);
        try {
            int code = ResultCodes.CODE_10;
            int code2 = ResultCodes.CODE_11;
        } catch (Exception e) {
        }
        // Parsing is handed to the executor instead of running inside onResponse.
        DisplayUtil.getExecutor().execute(new CollectTask(this, response));
    }

}
