/*
 * Volley error handler for history page loads: it clears the pager's loading flag, as
 * HistoryLoadListener does on success, so a new load can start, and shows the network error
 * message through FormStringRequest.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.NewHistoryActivity;

import app.net.FormStringRequest;

public class HistoryErrorListener implements Response.ErrorListener {

    public final NewHistoryActivity activity;

    public HistoryErrorListener(NewHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NewHistoryActivity controller = activity;
        NewHistoryActivity.getPager(controller).loading = false;
        FormStringRequest.showNetworkError(NewHistoryActivity.getActivity(controller));
    }
}
