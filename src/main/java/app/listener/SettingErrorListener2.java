/*
 * When a request started from the settings screen fails, closes the activity's progress helper if
 * it is showing and reports a network error on the host activity.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.SettingActivity;

import app.net.FormStringRequest;

public class SettingErrorListener2 implements Response.ErrorListener {
	public final SettingsClickListener owner;

	public SettingErrorListener2(SettingsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError response) {
		// Checking for null and isShowing avoids dismissing a helper that was never created or is
		// already closed.
		if(SettingActivity.getHelper(owner.activity)!=null&&SettingActivity.getHelper(owner.activity).isShowing()){
			SettingActivity.getHelper(owner.activity).dismiss();
		}
		FormStringRequest.showNetworkError(SettingActivity.getHostActivity(owner.activity));
	}
}
