/*
 * Receives a server reply and cleans it with JsonParser.removeBom. It then passes the reply, with
 * this listener, to a ScheduleSyncTask on DisplayUtil's executor. The listener holds the cacheKey
 * given at construction.
 */
package app.exam.sync;

import app.common.DisplayUtil;
import app.net.JsonParser;
import app.reader.ui.ResultCodes;

import com.android.volley.Response;

/**
 * 中文注释：请求响应监听器，解码后交给后台任务处理
 */
public class ScheduleUploadListener implements Response.Listener {
    public final PracticeFragment owner;
    public final String cacheKey;

    public ScheduleUploadListener(PracticeFragment activity, String cacheKey) {
        this.owner = activity;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(Object result) {
        final String response = JsonParser.removeBom((String) result);
        try {
            int code = ResultCodes.CODE_10;
            int code2 = ResultCodes.CODE_11;
        } catch (Exception e) {
        }
        // The reply is handled on the executor instead of inside onResponse.
        DisplayUtil.getExecutor().execute(new ScheduleSyncTask(this, response));
    }

}
