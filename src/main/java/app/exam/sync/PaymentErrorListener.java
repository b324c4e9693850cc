/*
 * Volley error listener for the payment request. It shows the shared network error message and
 * dismisses the owner's loading dialog when one exists, so a failed request leaves no spinner
 * behind.
 */
package app.exam.sync;

import app.net.FormStringRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PaymentErrorListener implements Response.ErrorListener {
    public final PayActivity2 owner;

    public PaymentErrorListener(PayActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        FormStringRequest.showNetworkError(this.owner.activity);
        if (this.owner.loadingDialog != null) {
            this.owner.loadingDialog.dismiss();
        }
    }
}
