/*
 * On any Volley error for the user security screen, shows the network error message, then
 * dismisses the loading dialog if it is showing, so the screen is not left blocked.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.UserSecurityActivity;

import app.net.FormStringRequest;

public class UserSecurityErrorListener2 implements Response.ErrorListener {

	public final UserSecurityActivity activity;

	public UserSecurityErrorListener2(UserSecurityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError arg0) {
		FormStringRequest.showNetworkError(activity.activity);
		if(UserSecurityActivity.getLoadingDialog(activity) != null
				&& UserSecurityActivity.getLoadingDialog(activity).isShowing()) {
			UserSecurityActivity.getLoadingDialog(activity).dismiss();
		}
	}
}
