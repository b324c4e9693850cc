/*
 * Forwards a Volley error's message to the result callback's onLoadFailed. The loader passed to
 * the constructor is not kept.
 */
package app.exam.paper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorCallbackListener implements Response.ErrorListener {
    public final PaperCallback.ResultCallback callback;

    public ErrorCallbackListener(OnlineTrialLoader loader, PaperCallback.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With a null callback the error is dropped.
        if (callback != null) {
            callback.onLoadFailed(error.getMessage());
        }
    }
}
