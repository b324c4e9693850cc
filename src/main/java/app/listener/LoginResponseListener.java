/*
 * Handles the server reply to a password login. The body has its BOM stripped and is parsed into a
 * user. A run number of 1 with a non-empty user key counts as success. Success stores the account,
 * password flag, keys and profile in preferences, notifies the download URI's observers and closes
 * the screen with RESULT_OK. Any other run number counts as a failed attempt, and the third
 * failure in a row opens password reset. The loading dialog is dismissed at the end of every path
 * except the reset path, which dismisses it before returning.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.example.stk.PasswordResetActivity;
import com.example.stk.UserSecurityActivity;
import com.tools.bean.UserBean;
import com.tools.util.MyContentProvider;
import com.tools.util.ToolsUtil;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class LoginResponseListener implements Response.Listener {
    /**
     * Screen that sent the login. Its own activity field supplies the Context used for
     * preferences, messages and the content resolver.
     */
    public final UserSecurityActivity activity;
    public final String account;
    public final String password;

    public LoginResponseListener(UserSecurityActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResponse(Object response) {
        UserBean user = JsonParser.parseLoginUrlUser(JsonParser.removeBom((String) response));
        if (user != null) {
            if (user.getRun_number() == 1) {
                String user_key = user.getUser_key();
                if (user_key == null || "".equals(user_key)) {
                    DialogHelper.showMessage(activity.activity, "登录失败,请稍后重试");
                } else {
                    // Accounts that ToolsUtil treats as test phone numbers are saved as tourists;
                    // every other account is saved as a regular user.
                    if (ToolsUtil.isTestPhoneNumber(account))
                        PrefsStore.saveTourist(activity.activity, true);
                    else
                        PrefsStore.saveTourist(activity.activity, false);

                    PrefsStore.saveUserName(activity.activity, account);
                    PrefsStore.saveUserPasswordFlag(activity.activity, password);
                    PrefsStore.saveOpenType(activity.activity, "-1");
                    PrefsStore.saveUserKeyFlag(activity.activity, user_key);
                    PrefsStore.saveUserId(activity.activity, user.getUserId());
                    PrefsStore.saveTkUserId(activity.activity, user.getTkUserid());
                    PrefsStore.saveNickname(activity.activity, user.getNickName());
                    PrefsStore.saveFriendId(activity.activity, user.getFriendId());
                    PrefsStore.saveHeadPic(activity.activity, user.getHeadpic());
                    // Observers registered on the URI built from sc_new_download are notified that
                    // the stored user changed.
                    activity.activity.getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_download"), null);
                    ToolsUtil.hideSoftInput(activity.activity, UserSecurityActivity.getPasswordInput(activity));
                    DialogHelper.showMessage(activity.activity, "已登录，欢迎回来！");
                    // A successful login resets the failed-attempt counter to 0.
                    UserSecurityActivity.setRetryCount(activity, 0);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            } else {
                // The counter is raised before the check. So the third consecutive failure (count
                // 3) opens the reset screen, while counts 1 and 2 only show the wrong-password
                // message.
                UserSecurityActivity.incrementRetryCount(activity);
                if (UserSecurityActivity.getRetryCount(activity) > 2) {
                    if (UserSecurityActivity.getLoadingDialog(activity) != null && UserSecurityActivity.getLoadingDialog(activity).isShowing()) {
                        UserSecurityActivity.getLoadingDialog(activity).dismiss();
                    }
                    Intent intent = new Intent(activity.activity, PasswordResetActivity.class);
                    intent.putExtra("userName", UserSecurityActivity.getUserName(activity));
                    activity.startActivity(intent);
                    DialogHelper.showMessage(activity.activity, "连续错误3次，建议尝试找回密码");
                    // Returns early because this path has already dismissed the loading dialog
                    // above.
                    return;
                } else {
                    DialogHelper.showMessage(activity.activity, "密码错误");
                }
            }
        } else {
            DialogHelper.showMessage(activity.activity, "登录失败，请稍后重试");
        }
        if (UserSecurityActivity.getLoadingDialog(activity) != null && UserSecurityActivity.getLoadingDialog(activity).isShowing()) {
            UserSecurityActivity.getLoadingDialog(activity).dismiss();
        }
    }
}
