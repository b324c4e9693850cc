/*
 * Volley error handler for a check code request: it shows the network error message on the
 * activity's host activity and then dismisses the loading dialog when present and showing, leaving
 * the screen open.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.UserCheckCodeActivity;

import app.net.FormStringRequest;

public class UserCheckCodeErrorListener implements Response.ErrorListener {

    public final UserCheckCodeActivity activity;

    public UserCheckCodeErrorListener(UserCheckCodeActivity userCheckCodeActivity) {
        this.activity = userCheckCodeActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(this.activity.activity);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
