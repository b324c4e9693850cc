/*
 * Volley success callback for a verification code request: it dismisses the loading dialog, reads
 * the integer result field and branches on it. Result 1 records the request time and starts the
 * countdown, 2 or 6 finish the activity with result code 3 carrying the value, 9 opens the image
 * code dialog, and anything else shows the server's errMsg or a default message.
 */
package app.listener;

import android.content.Intent;

import app.common.DisplayUtil;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

import com.android.volley.Response;
import com.example.stk.UserCheckCodeActivity;

import org.json.JSONObject;

public class CheckCodeResponseListener implements Response.Listener {
    public final UserCheckCodeActivity activity;

    public CheckCodeResponseListener(UserCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        try {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            JSONObject json = DisplayUtil.parseJsonObject(result);
            // A missing result defaults to -1, which falls through to the error-message branch.
            int resultCode = DisplayUtil.optIntValue(json, "result", Integer.valueOf(-1)).intValue();
            if (resultCode != 1) {
                if (resultCode != 2 && resultCode != 6) {
                    if (resultCode != 9) {
                        String message = DisplayUtil.optStringValue(json, "errMsg", "获取验证码失败，请稍后重试");
                        DialogHelper.showMessage(activity.activity, message);
                        return;
                    }
                    activity.showImageCodeDialog(false);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("result", resultCode);
                activity.setResult(3, intent);
                activity.finish();
            } else {
                // The time is stored per request type and user name before the countdown starts,
                // then focus moves to the code field.
                PrefsStore.markRequestTime(activity.activity, activity.getRequestType(), activity.userName);
                activity.startCountdown(activity.getRequestType());
                activity.newCodeEdit.requestFocus();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Parse failures end in the same generic failure message as a missing errMsg.
            DialogHelper.showMessage(activity.activity, "获取验证码失败，请稍后重试");
        }
    }
}
