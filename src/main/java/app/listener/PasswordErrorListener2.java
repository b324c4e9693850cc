package app.listener;

import app.net.FormStringRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.BasePasswordActivity;

public class PasswordErrorListener2 implements Response.ErrorListener {

    public final BasePasswordActivity activity;

    public PasswordErrorListener2(BasePasswordActivity activity) {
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
