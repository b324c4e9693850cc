package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.FormStringRequest;
import com.example.stk.PaperFeedbackActivity;

/**
 * A question error report that did not reach the server: the progress dialog closes and the
 * network error shows.
 */
public class FeedbackErrorListener implements Response.ErrorListener {
	public final PaperFeedbackActivity activity;

	public FeedbackErrorListener(PaperFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (PaperFeedbackActivity.getProgressDialog(activity) != null && PaperFeedbackActivity.getProgressDialog(activity).isShowing()) {
			PaperFeedbackActivity.getProgressDialog(activity).dismiss();
		}
		FormStringRequest.showNetworkError(activity);
	}
}
