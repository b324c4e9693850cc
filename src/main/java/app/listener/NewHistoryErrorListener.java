package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.NewHistoryActivity;

import app.net.FormStringRequest;

/**
 * The exam record list could not be fetched: the dialog closes, the network error shows and the
 * locally kept exam records are listed alone.
 */
public class NewHistoryErrorListener implements Response.ErrorListener {

    public final NewHistoryActivity activity;

    public NewHistoryErrorListener(NewHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (NewHistoryActivity.getLoadingDialog(this.activity) != null && NewHistoryActivity.getLoadingDialog(this.activity).isShowing()) {
            NewHistoryActivity.getLoadingDialog(this.activity).dismiss();
        }
        FormStringRequest.showNetworkError(NewHistoryActivity.getActivity(this.activity));
        NewHistoryActivity.parseHistory(this.activity, null);
    }
}
