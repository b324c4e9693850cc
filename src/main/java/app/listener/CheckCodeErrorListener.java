/*
 * Volley error handler for the check-code screen that shows the network error message and then
 * dismisses the loading dialog.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.UserCheckCodeActivity;

import app.net.FormStringRequest;

public class CheckCodeErrorListener implements Response.ErrorListener {
	public final UserCheckCodeActivity activity;
	public CheckCodeErrorListener(UserCheckCodeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		FormStringRequest.showNetworkError(activity.activity);
		// The null and isShowing checks let this run when the dialog was never created or is
		// already closed.
		if (activity.loadingDialog != null
				&& activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
}
