/*
 * Error callback for the reading screen. It stops the pull-to-refresh spinner if it is still
 * running, then shows the shared network-error message on the screen's activity.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.ReadingActivity;
import app.net.FormStringRequest;

public class ReadingErrorListener4 implements Response.ErrorListener {
	public final ReadingActivity activity;
	public ReadingErrorListener4(ReadingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		if(ReadingActivity.getRefreshView(activity).isRefreshing()){
			ReadingActivity.getRefreshView(activity).setRefreshing(false);
		}
		FormStringRequest.showNetworkError(ReadingActivity.getActivity(activity));
	}
}
