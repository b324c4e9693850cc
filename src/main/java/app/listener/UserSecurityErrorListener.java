/*
 * Volley error listener for the user security screen. For any error, it shows FormStringRequest's
 * shared network-error message and then closes the loading dialog if there is one and it is
 * showing.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.FormStringRequest;
import app.reader.ui.ResultCodes;
import com.example.stk.UserSecurityActivity;

/**
 * 用户安全错误监听器
 */
public class UserSecurityErrorListener implements Response.ErrorListener {

    public final UserSecurityActivity activity;

    /**
     * @param activity：当前上下文环境
     */
    public UserSecurityErrorListener(UserSecurityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null && error.getMessage() != null) {
            activity.activity.getClass().getName();
            error.getMessage();
            try {
                int a=ResultCodes.CODE_10;
                int b=ResultCodes.CODE_11;
            } catch (Exception e1) {

            }
        }
        FormStringRequest.showNetworkError(activity.activity);
        // The null and isShowing checks let this run when no dialog was created or it is already
        // closed, so a repeated error only shows the message again.
        if (UserSecurityActivity.getLoadingDialog(activity) != null && UserSecurityActivity.getLoadingDialog(activity).isShowing()) {
            UserSecurityActivity.getLoadingDialog(activity).dismiss();
        }
    }
}
