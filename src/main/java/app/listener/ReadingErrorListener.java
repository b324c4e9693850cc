/*
 * Handles a failed reading request: clears the paginator's loading flag first so it does not stay
 * set after the failure, then shows the shared network error message.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.ReadingActivity;

import app.net.FormStringRequest;

public class ReadingErrorListener implements Response.ErrorListener {
    public final ReadingActivity activity;

    public ReadingErrorListener(ReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ReadingActivity.getPaginator(activity).loading = false;
        FormStringRequest.showNetworkError(ReadingActivity.getActivity(activity));
    }
}
