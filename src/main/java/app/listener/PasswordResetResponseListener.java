/*
 * Handles the server's reply to a request for an SMS verification code. It closes the loading
 * dialog, parses the JSON and branches on its result field. A result of 1 records the request
 * time, tells the user the code was sent to their number and starts the countdown. A result of 9
 * asks for an image code; any other value shows the server's errMsg or a default failure text.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.PasswordResetActivity;

import org.json.JSONObject;

import app.common.DisplayUtil;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class PasswordResetResponseListener implements Response.Listener {
    public final PasswordResetActivity activity;

    public PasswordResetResponseListener(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast runs before the try block, so a non-string response throws here and is not
        // caught below.
        String body = (String) response;
        try {
            if (activity.loadingDialog != null
                    && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            JSONObject json = DisplayUtil.parseJson(body);
            // A missing result field yields -1, which falls through to the error branch.
            int result = DisplayUtil.getInt(json, "result", -1);
            if (result == 1) {
                PrefsStore.markRequestTime(
                        activity.activity, activity.getRequestType(),
                        activity.userName);
                DialogHelper.showMessage(
                        activity.activity,
                        "短信验证码已发送到您的手机"
                                + activity.userName);
                activity.startCountdown(activity.getRequestType());
            } else if (result == 9) {
                activity.showImageCodeDialog(false);
            } else {
                String errorMsg = DisplayUtil.getString(
                        json, "errMsg", "获取验证码失败，请稍后重试");
                DialogHelper.showMessage(activity.activity, errorMsg);
            }
        } catch (Exception e) {
            // Any exception during parsing or display shows the same default failure text.
            e.printStackTrace();
            DialogHelper.showMessage(activity.activity, "获取验证码失败，请稍后重试");
        }
    }
}
