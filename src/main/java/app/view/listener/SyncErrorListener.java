package app.view.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.NewHistoryActivity;

import app.net.FormStringRequest;

/**
 * The practice-record sync (GetLatestAll) failed: the sync may be started again, the progress
 * dialog goes and the network error is shown.
 */
public class SyncErrorListener implements Response.ErrorListener {
    public final NewHistoryActivity activity;

    public SyncErrorListener(NewHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NewHistoryActivity.setSyncing(activity, false);
        if (NewHistoryActivity.getLoadingDialog(activity) != null && NewHistoryActivity.getLoadingDialog(activity).isShowing()) {
            NewHistoryActivity.getLoadingDialog(activity).dismiss();
        }
        FormStringRequest.showNetworkError(NewHistoryActivity.getActivity(activity));
    }
}
