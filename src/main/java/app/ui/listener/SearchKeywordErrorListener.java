package app.ui.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.QuestionSearchActivity;

import app.net.FormStringRequest;

/**
 * The first-page request of a keyword search failed: ends the search so a new one can start and
 * tells the user about the network.
 */
public class SearchKeywordErrorListener implements Response.ErrorListener {
    public final QuestionSearchActivity activity;

    public SearchKeywordErrorListener(QuestionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.searchIdle = true;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        FormStringRequest.showNetworkError(QuestionSearchActivity.getActivity(activity));
    }
}
