/*
 * On a failed order request, shows the shared network-error notice for the page's activity and
 * dismisses the PayPage's loading dialog if there is one.
 */
package app.exam.sync;

import app.net.FormStringRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class OrderErrorListener implements Response.ErrorListener {
	public final PayPage payPage;

	public OrderErrorListener(PayPage payPage) {
		this.payPage = payPage;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		FormStringRequest.showNetworkError(payPage.activity);
		if (payPage.loadingDialog != null) {
			payPage.loadingDialog.dismiss();
		}
	}

}
