package app.listener;

import com.android.volley.Response;
import com.example.stk.PaperFeedbackActivity;

/**
 * Answer to a question error report: the activity reads the result.
 */
public class FeedbackSuccessListener implements Response.Listener<String> {
	public final PaperFeedbackActivity activity;

	public FeedbackSuccessListener(PaperFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		PaperFeedbackActivity.dispatchResult(activity, response);
	}
}
