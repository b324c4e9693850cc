/*
 * Handles the change-password response: it closes the loading dialog, parses a status pair from
 * the BOM-stripped body, and reports success, a server message or a generic failure. On success it
 * saves the password flag with the password given at construction and finishes the activity.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.PasswordActivity;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class PasswordResponseListener implements Response.Listener<String> {
    public final PasswordActivity activity;
    public final String password;

    public PasswordResponseListener(PasswordActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResponse(String str) {
        try {
            if (PasswordActivity.getLoadingDialog(this.activity) != null && PasswordActivity.getLoadingDialog(this.activity).isShowing()) {
                PasswordActivity.getLoadingDialog(this.activity).dismiss();
            }
            // The returned array is read as a status at index 0 and a message at index 1.
            String[] parseResultStatus = JsonParser.parseResultStatus(JsonParser.removeBom(str));
            // Status "1" means success. Status "0" shows the server's own message. A null result
            // or any other status shows a generic failure.
            if (parseResultStatus != null && "1".equals(parseResultStatus[0])) {
                DialogHelper.showMessage(this.activity.activity, "密码修改成功");
                PrefsStore.saveUserPasswordFlag(this.activity.activity, this.password);
                this.activity.finish();
            } else if (parseResultStatus == null || !"0".equals(parseResultStatus[0])) {
                DialogHelper.showMessage(this.activity.activity, "密码修改失败");
            } else {
                // Index 1 is read only when the status is "0".
                DialogHelper.showMessage(this.activity.activity, parseResultStatus[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
