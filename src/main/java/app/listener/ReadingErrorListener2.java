/*
 * Volley error handler for reading requests. It dismisses the loading dialog when it exists and is
 * showing, and it shows the network error only when isLast is true, so a handler built with isLast
 * false closes the dialog without any error message.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.ReadingActivity;

import app.net.FormStringRequest;

public class ReadingErrorListener2 implements Response.ErrorListener {
	public final ReadingActivity activity;
	public final boolean isLast;

	public ReadingErrorListener2(ReadingActivity activity, boolean isLast) {
		this.activity = activity;
		this.isLast = isLast;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// 请求失败的回调函数
		if (ReadingActivity.getLoadingDialog(activity) != null && ReadingActivity.getLoadingDialog(activity).isShowing()) {
			ReadingActivity.getLoadingDialog(activity).dismiss();
		}
		if (isLast) {
			FormStringRequest.showNetworkError(ReadingActivity.getActivity(activity));
		}
	}
}
