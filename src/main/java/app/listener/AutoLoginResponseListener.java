/*
 * Volley success callback for the automatic login started from the one-key register screen. It
 * parses the body, and only a user with run number 1 and a non-empty user key counts as logged in.
 * Every failure path shows a message and leaves the screen open. On each path that returns
 * normally, the activity's loading dialog is dismissed at the end if it is showing.
 */
package app.listener;

import android.app.Activity;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

import com.android.volley.Response;
import com.example.stk.OneKeyRegisterActivity;
import com.tools.bean.UserBean;
import com.tools.util.MyContentProvider;
import com.tools.util.ToolsUtil;

/**
 * Handles the auto-login response. On success it stores the login and profile in PrefsStore,
 * notifies observers, and finishes with result code -1.
 */
public class AutoLoginResponseListener implements Response.Listener {
    public final OneKeyRegisterActivity activity;
    public final String username;
    public final String password;

    public AutoLoginResponseListener(OneKeyRegisterActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        // The response is cast to String and any byte order mark is stripped before parsing; a
        // null user from the parser is reported as an auto-login failure.
        UserBean user = JsonParser.parseLoginUrlUser(JsonParser.removeBom(result));
        if (user != null) {
            // Any run number other than 1 is treated as a rejected login.
            if (user.getRun_number() == 1) {
                String userKey = user.getUser_key();
                // A null or empty key is reported as a plain login failure even though a user
                // object was returned.
                if (userKey == null || "".equals(userKey)) {
                    DialogHelper.showMessage(activity.activity, "登录失败,请稍后重试");
                } else {
                    // Test phone numbers are stored as tourist accounts and all other numbers as
                    // regular ones.
                    if (ToolsUtil.isTestPhoneNumber(username)) {
                        PrefsStore.saveTourist(activity.activity, true);
                    } else {
                        PrefsStore.saveTourist(activity.activity, false);
                    }
                    PrefsStore.saveUserName(activity.activity, username);
                    PrefsStore.saveUserPasswordFlag(activity.activity, password);
                    PrefsStore.saveOpenType(activity.activity, "-1");
                    PrefsStore.saveUserKeyFlag(activity.activity, userKey);

                    // Profile fields are copied from the parsed user into the same preference
                    // store as the credentials.
                    PrefsStore.saveUserId(activity.activity, user.getUserId());
                    PrefsStore.saveTkUserId(activity.activity, user.getTkUserid());
                    PrefsStore.saveNickname(activity.activity, user.getNickName());
                    PrefsStore.saveFriendId(activity.activity, user.getFriendId());
                    PrefsStore.saveHeadPic(activity.activity, user.getHeadpic());
                    // Observers of this content URI are told the data changed now that a user is
                    // logged in.
                    activity.activity.getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_download"), null);
                    ToolsUtil.hideSoftInput(activity.activity, OneKeyRegisterActivity.getPhoneEdit(activity));
                    DialogHelper.showMessage(activity.activity, "已登录，欢迎回来！");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            } else {
                DialogHelper.showMessage(activity.activity, "自动登录失败，请稍后重试");
            }
        } else {
            DialogHelper.showMessage(activity.activity, "自动登录失败，请稍后重试");
        }
        // Runs after every branch, including the success branch that has already called finish.
        if (OneKeyRegisterActivity.getLoadingDialog(activity) != null && OneKeyRegisterActivity.getLoadingDialog(activity).isShowing()) {
            OneKeyRegisterActivity.getLoadingDialog(activity).dismiss();
        }
    }
}
