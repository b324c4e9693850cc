/*
 * Volley error handler for the main screen: it shows the network error message and closes the
 * progress dialog if one is up.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.MainActivity;

import app.net.FormStringRequest;

public class MainErrorListener implements Response.ErrorListener{
	private final MainActivity activity;

	public MainErrorListener(MainActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(MainActivity.getActivity(activity));
        // The dialog may be null or already closed, so dismiss is called only when it exists and
        // is showing.
        if (MainActivity.getProgressDialog(activity) != null
                && MainActivity.getProgressDialog(activity).isShowing()) {
            MainActivity.getProgressDialog(activity).dismiss();
        }
    }

}
