/*
 * Handles the server's reply to an auto-login request. It strips a BOM, parses the JSON into a
 * UserBean and, on success, saves the account and profile fields to preferences. It then notifies
 * content observers, hides the keyboard, shows a welcome message and finishes the activity with
 * RESULT_OK. A null user, a non-success marker or an empty user key each show a failure message
 * and leave the screen open. After any of these branches, the activity's loading dialog is
 * dismissed if it is showing.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.example.stk.UserSecurityActivity;
import com.tools.bean.UserBean;
import com.tools.util.MyContentProvider;
import com.tools.util.ToolsUtil;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

/**
 * Holds the submitted account and secret so they are written to preferences only after the server
 * accepts them.
 */
public class AutoLoginListener implements Response.Listener {
    public final UserSecurityActivity activity;
    public final String account;
    public final String secret;

    public AutoLoginListener(UserSecurityActivity activity, String account, String secret) {
        this.activity = activity;
        this.account = account;
        this.secret = secret;
    }

    @Override
    public void onResponse(Object response2) {
        // Volley hands the body over as Object, so this cast needs the request to deliver a
        // String; any other type throws ClassCastException.
        String response = (String) response2;
        String jsonData = JsonParser.removeBom(response);
        UserBean user = JsonParser.parseLoginUrlUser(jsonData);

        if (user != null) {
            // A run_number of 1 is the only success marker; any other value, including 0, takes
            // the auto-login failure branch.
            if (user.getRun_number() == 1) { //登录成功

                String userKey = user.getUser_key();

                // A success reply with a null or empty user key is still rejected, and in that
                // case no preferences are written.
                if (userKey != null && !userKey.equals("")) {

                    // Test phone numbers are stored as tourist sessions, and every other account
                    // clears the flag, so a tourist value from an earlier login is overwritten.
                    if (ToolsUtil.isTestPhoneNumber(account)) {
                        PrefsStore.saveTourist(activity.activity, true);
                    } else {
                        PrefsStore.saveTourist(activity.activity, false);
                    }

                    PrefsStore.saveUserName(activity.activity, account);
                    PrefsStore.saveUserPasswordFlag(activity.activity, secret);

                    PrefsStore.saveOpenType((Context) activity.activity, "-1");

                    PrefsStore.saveUserKeyFlag(activity.activity, userKey);

                    PrefsStore.saveUserId(activity.activity, user.getUserId());
                    PrefsStore.saveTkUserId(activity.activity, user.getTkUserid());
                    PrefsStore.saveNickname((Context) activity.activity, user.getNickName());
                    PrefsStore.saveFriendId((Context) activity.activity, user.getFriendId());
                    PrefsStore.saveHeadPic((Context) activity.activity, user.getHeadpic());

                    // Sent only after all user fields are saved, so observers of the
                    // sc_new_download URI that read on change see the new account.
                    activity.activity.getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_download"), null);

                    // 收起键盘
                    ToolsUtil.hideSoftInput((Context) activity.activity, (View) UserSecurityActivity.getPasswordInput(activity));

                    DialogHelper.showMessage(activity.activity, "已登录，欢迎回来！");

                    // The retry counter on the activity is reset only on a successful login.
                    UserSecurityActivity.setRetryCount(activity, 0);

                    // The result is set before finish so that the calling screen receives
                    // RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);

                    activity.finish();
                } else {
                    DialogHelper.showMessage(activity.activity, "登录失败,请稍后重试");
                }
            } else { //登录失败
                DialogHelper.showMessage(activity.activity, "自动登录失败，请稍后重试");
            }
        } else {
            DialogHelper.showMessage(activity.activity, "自动登录失败，请稍后重试");
        }

        // 关闭加载窗口
        if (null != UserSecurityActivity.getLoadingDialog(activity) && UserSecurityActivity.getLoadingDialog(activity).isShowing()) {
            // The null and isShowing checks keep dismiss from being called on a missing or already
            // closed dialog.
            UserSecurityActivity.getLoadingDialog(activity).dismiss();
        }
    }
}
