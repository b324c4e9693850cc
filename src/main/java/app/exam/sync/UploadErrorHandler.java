/*
 * Reports a failed request by sending an empty message 2 to the PracticeFragment's handler; no
 * error details are passed on.
 */
package app.exam.sync;

import app.reader.ui.ResultCodes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 中文注释：请求出错时通过 Handler 发送消息 2
 */
public class UploadErrorHandler implements Response.ErrorListener {
    public final PracticeFragment owner;

    public UploadErrorHandler(PracticeFragment activity) {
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
        // UploadErrorListener sends 1 instead, so the handler receives a different code for each
        // of the two listeners.
        PracticeFragment.getHandler(owner).sendEmptyMessage(2);
    }
}
