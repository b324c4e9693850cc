package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.EditDataActivity;
import app.net.FormStringRequest;

/**
 * Volley error callback for the edit-data screen. It reports the network error and closes the
 * progress dialog.
 */
public class LoadErrorListener implements Response.ErrorListener {
    public final EditDataActivity activity;

    public LoadErrorListener(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(EditDataActivity.getActivity(activity));
        // The dialog may be null or already hidden, so only a showing one is dismissed.
        if (null != EditDataActivity.getLoadingDialog(activity) && EditDataActivity.getLoadingDialog(activity).isShowing()) {
            EditDataActivity.getLoadingDialog(activity).dismiss();
        }
    }
}
