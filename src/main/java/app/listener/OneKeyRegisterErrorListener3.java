package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.OneKeyRegisterActivity;

import app.net.FormStringRequest;

/**
 * Volley error handler for a one-key registration request: it first shows the network error
 * message on the activity's host activity, then dismisses the loading dialog when one exists and
 * is showing.
 */
public class OneKeyRegisterErrorListener3 implements Response.ErrorListener {

    public final OneKeyRegisterActivity activity;

    public OneKeyRegisterErrorListener3(OneKeyRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(activity.activity);
        if (OneKeyRegisterActivity.getLoadingDialog(activity) != null
                && OneKeyRegisterActivity.getLoadingDialog(activity).isShowing()) {
            OneKeyRegisterActivity.getLoadingDialog(activity).dismiss();
        }
    }
}
