/*
 * Volley error listener for the download list screen: it shows the shared network error and stops
 * the pull-to-refresh spinner if it is still running.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.DownloadActivity_V2;

import app.net.FormStringRequest;

public class DownloadErrorListener implements Response.ErrorListener {

    public DownloadErrorListener(DownloadActivity_V2 a) {
        this.activity = a;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(activity.activity);
        // On failure too, setRefreshing(false) is applied while refreshing, matching the success
        // path.
        if (DownloadActivity_V2.getPullToRefreshView(activity).isRefreshing()) {
            DownloadActivity_V2.getPullToRefreshView(activity).setRefreshing(false);
        }
    }

    /**
     * Screen whose pull-to-refresh view and wrapped activity this listener uses.
     */
    public final DownloadActivity_V2 activity;
}
