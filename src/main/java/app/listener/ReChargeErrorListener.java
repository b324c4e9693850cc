/*
 * On a failed recharge page request, shows a "try again later" message and closes the activity's
 * loading dialog.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.ReChargeActivity;

import app.reader.ui.DialogHelper;

public class ReChargeErrorListener implements Response.ErrorListener{

	public final ReChargeActivity activity;
	public ReChargeErrorListener(ReChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		DialogHelper.showMessage(ReChargeActivity.getActivity(activity),"页面打开失败，请稍后重试");
		ReChargeActivity.getLoadingDialog(activity).dismiss();
	}

}
