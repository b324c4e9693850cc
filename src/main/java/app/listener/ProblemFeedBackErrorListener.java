/*
 * Volley error callback for the feedback submission. It shows the shared network-error message on
 * the feedback activity, then closes the progress dialog if it is still showing.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.ProblemFeedBackActivity;

import app.net.FormStringRequest;

public class ProblemFeedBackErrorListener implements Response.ErrorListener {
    public final ProblemFeedBackSubmitListener owner;

    public ProblemFeedBackErrorListener(ProblemFeedBackSubmitListener outerInstance) {
        this.owner = outerInstance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(ProblemFeedBackActivity.getActivity(owner.activity));
        // The dialog is checked for null and isShowing first, so an error that arrives after the
        // dialog has closed, or when none was created, does nothing more.
        if (ProblemFeedBackActivity.getProgressDialog(owner.activity) != null && ProblemFeedBackActivity
                .getProgressDialog(owner.activity).isShowing()) {
            ProblemFeedBackActivity.getProgressDialog(owner.activity).dismiss();
        }

    }
}
