/*
 * Passes a failed question-detail request's error message to the question callback through
 * onMessage; with a null callback the failure is ignored and nothing else changes.
 */
package app.exam.paper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class QuestionDetailErrorListener implements Response.ErrorListener {
	public final PaperCallback.QuestionCallback callback;

    public QuestionDetailErrorListener(final OnlinePracticePaper paper,
                                       final PaperCallback.QuestionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			final String message = error.getMessage();
			callback.onMessage(message);
		}
	}

}
