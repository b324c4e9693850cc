/*
 * Volley error callback for the password reset request that shows a network error and dismisses
 * the loading dialog when it exists and is showing.
 */
package app.listener;

import app.net.FormStringRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.PasswordResetActivity;

public class PasswordResetErrorListener3 implements Response.ErrorListener {
    public final PasswordResetActivity activity;

    public PasswordResetErrorListener3(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(activity.activity);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
