/*
 * Volley error handler for the detail request. It shows the network error, switches the screen to
 * the refresh layout by showing it and hiding the scroll view, and dismisses the loading helper
 * when it is showing.
 */
package app.listener;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.TKDetailActivity;

import app.net.FormStringRequest;

public class TKDetailErrorListener implements Response.ErrorListener {
	public final TKDetailActivity activity;

	public TKDetailErrorListener(TKDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		// 请求失败的回调函数
		FormStringRequest.showNetworkError(TKDetailActivity.getActivity(activity));
		activity.refreshLayout.setVisibility(View.VISIBLE);
		activity.scrollView.setVisibility(View.GONE);
		if (activity.loadingHelper != null && activity.loadingHelper.isShowing()) {
			activity.loadingHelper.dismiss();
		}
	}
}
