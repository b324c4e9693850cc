/*
 * Volley error listener for question search: it clears the pager's loading flag and then shows the
 * shared network error, printing any exception.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.QuestionSearchActivity;

import app.net.FormStringRequest;

public class QuestionSearchErrorListener implements Response.ErrorListener {

        public QuestionSearchErrorListener(QuestionSearchActivity a) {
            this.activity = a;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            try {
                // The flag is cleared before the message, so it is reset even if showing the error
                // throws.
                QuestionSearchActivity.getPager(activity).loading = false;
                FormStringRequest.showNetworkError(QuestionSearchActivity.getActivity(activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

		public final QuestionSearchActivity activity;
	}
