/*
 * Volley error callback for DownloadActivity_V2 requests; the showError flag fixed at construction
 * lets one class serve both silent and user-visible failures.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.DownloadActivity_V2;
import app.net.FormStringRequest;

/**
 * 请求失败时关闭加载框，并按需提示网络错误
 */
public class DownloadErrorListener2 implements Response.ErrorListener{
	
	public final DownloadActivity_V2 activity;
	public final boolean showError;
	
	public DownloadErrorListener2(DownloadActivity_V2 activity, boolean showError){
		this.activity = activity;
		this.showError = showError;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The null and isShowing checks allow failures that arrive with no dialog open.
		if(DownloadActivity_V2.getLoadingDialog(activity)!=null&&DownloadActivity_V2.getLoadingDialog(activity).isShowing()){
			DownloadActivity_V2.getLoadingDialog(activity).dismiss();
		}
		// showError affects only the message; the dialog is dismissed either way.
		if(showError){
			FormStringRequest.showNetworkError(activity.activity);
		}
	}

}
