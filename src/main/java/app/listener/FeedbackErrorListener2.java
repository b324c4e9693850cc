/*
 * Handles a failed Volley feedback request. It dismisses the progress dialog if one is showing,
 * stops the refresh indicator, shows a network error and then reloads the feedback list.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.FormStringRequest;
import com.example.stk.ProblemFeedBackActivity;

public class FeedbackErrorListener2 implements Response.ErrorListener
{
	public final ProblemFeedBackActivity activity;

	public FeedbackErrorListener2(ProblemFeedBackActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		// The null and isShowing checks let this run safely when no dialog was created or it is
		// already closed.
		if (ProblemFeedBackActivity.getProgressDialog(activity) != null && ProblemFeedBackActivity.getProgressDialog(activity).isShowing())
		{
			ProblemFeedBackActivity.getProgressDialog(activity).dismiss();
		}
		ProblemFeedBackActivity.getRefreshLayout(activity).setRefreshing(false);
		FormStringRequest.showNetworkError(ProblemFeedBackActivity.getActivity(activity));
		ProblemFeedBackActivity.loadFeedList(activity);
	}
}
