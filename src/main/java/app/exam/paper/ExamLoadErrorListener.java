/*
 * Reports a failed exam-paper request to the result callback with the Volley error's message, and
 * does nothing when no callback was given.
 */
package app.exam.paper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ExamLoadErrorListener implements Response.ErrorListener {

    public final PaperCallback.ResultCallback callback;

    public ExamLoadErrorListener(OnlineExamLoader loader, PaperCallback.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback == null) {
            return;
        }
        callback.onLoadFailed(error.getMessage());
    }

}
