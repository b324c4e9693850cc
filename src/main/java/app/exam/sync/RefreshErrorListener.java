/*
 * When a refresh request fails, dismisses the PayPage's loading dialog and redraws the book view
 * with an empty string.
 */
package app.exam.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RefreshErrorListener implements Response.ErrorListener {
	public final PayPage payPage;

	public RefreshErrorListener(PayPage payPage) {
		this.payPage = payPage;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		if (payPage.loadingDialog != null) {
			payPage.loadingDialog.dismiss();
		}
		PayPage.refreshBookView(payPage, "");
	}

}
