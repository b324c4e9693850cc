/*
 * Volley error handler for a password reset screen request. It shows the network-error message,
 * then dismisses the loading dialog when it exists and is showing.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.PasswordResetActivity;

import app.net.FormStringRequest;

public class PasswordResetErrorListener2 implements Response.ErrorListener {
    public final PasswordResetActivity activity;

    public PasswordResetErrorListener2(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        FormStringRequest.showNetworkError(activity.activity);
        if (this.activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
