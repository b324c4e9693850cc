/*
 * Volley error listener for the password reset request that shows the network error message on the
 * host activity, then dismisses the loading dialog.
 */
package app.listener;

import app.net.FormStringRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.PasswordResetActivity;

/**
 * Reports the network error and dismisses the loading dialog.
 */
public class PasswordResetErrorListener implements Response.ErrorListener {
    public final PasswordResetActivity activity;

    public PasswordResetErrorListener(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(activity.activity);
        // Dismissal happens only when the dialog exists and is still showing, so an error before
        // it was created or after it closed does nothing more.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
