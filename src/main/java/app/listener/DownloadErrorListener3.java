/*
 * Handles a failed request from the download screen. It closes the activity's loading dialog if
 * the dialog exists and is showing, then shows the generic network-error message only when
 * showError was true at construction.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.DownloadActivity_V2;

import app.net.FormStringRequest;

public class DownloadErrorListener3 implements Response.ErrorListener {
    public final DownloadActivity_V2 activity;
    /**
     * When false, the failure produces no message; only the dialog is closed.
     */
    public final boolean showError;

    public DownloadErrorListener3(DownloadActivity_V2 activity, boolean showError) {
        this.activity = activity;
        this.showError = showError;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (DownloadActivity_V2.getLoadingDialog(activity) != null
                && DownloadActivity_V2.getLoadingDialog(activity).isShowing()) {
            DownloadActivity_V2.getLoadingDialog(activity).dismiss();
        }
        if (showError)
            FormStringRequest.showNetworkError(activity.activity);
    }

}
