package app.listener;

import com.android.volley.Response;
import com.example.stk.PasswordResetActivity;
import com.tools.util.MyContentProvider;

import org.json.JSONObject;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

/**
 * Reply to setting a new password. On result 1 the account and the new password are stored for
 * the screens that log in again on "sc_new_password", that event is sent and the screen closes;
 * otherwise errMsg (or a default text) is shown.
 */
public class PasswordResetResponseListener3 implements Response.Listener<String> {
    public final PasswordResetActivity activity;
    public final String password;

    public PasswordResetResponseListener3(PasswordResetActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            JSONObject json = new JSONObject(JsonParser.removeBom(response));
            if (json.optInt("result", -1) == 1) {
                PrefsStore.saveUser(activity.activity, activity.userName);
                PrefsStore.savePassword(activity.activity, password);
                DialogHelper.showMessage(activity.activity, "密码设置成功");
                activity.activity.getContentResolver().notifyChange(
                        MyContentProvider.buildUri("sc_new_password"), null);
                activity.finish();
            } else {
                DialogHelper.showMessage(activity.activity, json.optString("errMsg", "设置密码失败，请稍后重试"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.showMessage(activity.activity, "设置密码失败，请稍后重试");
        }
    }
}
