package app.exam.sync;

import app.reader.ui.AppCodes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 中文注释：请求出错时通过 Handler 发送消息 1
 */
public class UploadErrorListener implements Response.ErrorListener {
    public final BookActivity owner;

    public UploadErrorListener(BookActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.toString();
        try {
            int code = AppCodes.CODE_10;
            int code2 = AppCodes.CODE_11;
        } catch (Exception e) {
        }
        // Every request error ends in message 1 on the activity's handler. The error details are
        // not passed on.
        BookActivity.getHandler(owner).sendEmptyMessage(1);
    }
}
