/*
 * Handles the verification-code response of the password reset screen. The body is BOM-stripped
 * and parsed as JSON. A result of 1 records the request time for the current request type and user
 * name, reports the code as sent, and starts the countdown. Otherwise a server errMsg is shown and
 * the image code reloaded; without one, a generic failure message appears.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.PasswordResetActivity;

import org.json.JSONObject;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class PasswordResetResponseListener2 implements Response.Listener {
    public final PasswordResetActivity activity;

    public PasswordResetResponseListener2(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        try {
            if (this.activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
            String str = JsonParser.removeBom(response);
            JSONObject jsonObject = new JSONObject(str);
            // getInt throws when "result" is missing or not numeric. That case, like malformed
            // JSON, falls into the catch below, which shows the generic failure message.
            if (jsonObject.getInt("result") == 1) {
                PrefsStore.markRequestTime(this.activity.activity, this.activity.getRequestType(), this.activity.userName);
                DialogHelper.showMessage(activity.activity, "短信验证码已发送到您的手机" + activity.userName);
                this.activity.startCountdown(this.activity.getRequestType());
            } else if (jsonObject.has("errMsg")) {
                // The errMsg value is turned into text by string concatenation, so a non-string
                // value is shown in its string form.
                DialogHelper.showMessage(this.activity.activity, jsonObject.get("errMsg") + "");
                this.activity.loadImageCode();
            } else {
                DialogHelper.showMessage(activity.activity, "获取验证码失败，请稍后重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.showMessage(activity.activity, "获取验证码失败，请稍后重试");
        }
    }
}
