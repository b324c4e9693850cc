package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.ChooseModeActivity;

import app.net.FormStringRequest;

/**
 * The paper's outline could not be fetched: the loading dialog closes and the network error
 * shows.
 */
public class PaperLoadErrorListener implements Response.ErrorListener {
    public final ChooseModeActivity activity;
    public final String paperId;

    public PaperLoadErrorListener(ChooseModeActivity activity, String paperId) {
        this.activity = activity;
        this.paperId = paperId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        FormStringRequest.showNetworkError(ChooseModeActivity.getActivity(activity));
    }
}
