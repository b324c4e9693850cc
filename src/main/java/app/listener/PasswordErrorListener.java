/*
 * Handles a failed password request. It shows the network-error message, then dismisses the
 * activity's loading dialog only if the dialog exists and is showing. The null check keeps
 * isShowing from being called on a dialog that was never created.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.PasswordActivity;

import app.net.FormStringRequest;

public class PasswordErrorListener implements Response.ErrorListener {
    public final PasswordActivity activity;

    public PasswordErrorListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(activity.activity);
        if (PasswordActivity.getLoadingDialog(activity) != null
                && PasswordActivity.getLoadingDialog(activity)
                .isShowing()) {
            PasswordActivity.getLoadingDialog(activity).dismiss();
        }
    }
}
