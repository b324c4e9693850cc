/*
 * Volley error handler for the one-key register request. It shows the shared network-error message
 * on the host activity, then dismisses the loading dialog if it exists and is showing. The
 * VolleyError itself is not inspected.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.OneKeyRegisterActivity;

import app.net.FormStringRequest;

public class OneKeyRegisterErrorListener implements Response.ErrorListener {
    public final OneKeyRegisterActivity activity;

    public OneKeyRegisterErrorListener(OneKeyRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        FormStringRequest.showNetworkError(this.activity.activity);
        if (OneKeyRegisterActivity.getLoadingDialog(this.activity) != null && OneKeyRegisterActivity.getLoadingDialog(this.activity).isShowing()) {
            OneKeyRegisterActivity.getLoadingDialog(this.activity).dismiss();
        }

    }
}
