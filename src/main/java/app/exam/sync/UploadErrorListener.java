/*
 * Reports a failed request by sending an empty message 1 to the PracticeFragment's handler, with
 * no error details attached.
 */
package app.exam.sync;

import app.reader.ui.ResultCodes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 中文注释：请求出错时通过 Handler 发送消息 1
 */
public class UploadErrorListener implements Response.ErrorListener {
    public final PracticeFragment owner;

    public UploadErrorListener(PracticeFragment activity) {
        this.owner = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.toString();
        try {
            int code = ResultCodes.CODE_10;
            int code2 = ResultCodes.CODE_11;
        } catch (Exception e) {
        }
        // This differs from the 2 sent by UploadErrorHandler, so the handler can tell the two
        // listeners' failures apart.
        PracticeFragment.getHandler(owner).sendEmptyMessage(1);
    }
}
