/*
 * Forwards a failed Volley request's error message to the paper result callback through
 * onLoadFailed; with a null callback the error is dropped.
 */
package app.exam.paper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CallbackErrorListener implements Response.ErrorListener {
	
	public final PaperCallback.ResultCallback callback;

    public CallbackErrorListener(final OnlinePracticePaper paper,
                                 final PaperCallback.ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			final String message = error.getMessage();
			callback.onLoadFailed(message);
		}
	}

}
