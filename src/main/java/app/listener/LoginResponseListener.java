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
import app.reader.ui.LocalPrefs;

public class LoginResponseListener implements Response.Listener {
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
                    if (ToolsUtil.isTestPhoneNumber(account))
                        LocalPrefs.saveTourist(activity.activity, true);
                    else
                        LocalPrefs.saveTourist(activity.activity, false);

                    LocalPrefs.saveUserName(activity.activity, account);
                    LocalPrefs.saveUserPasswordFlag(activity.activity, password);
                    LocalPrefs.saveOpenType(activity.activity, "-1");
                    LocalPrefs.saveUserKeyFlag(activity.activity, user_key);
                    LocalPrefs.saveUserId(activity.activity, user.getUserId());
                    LocalPrefs.saveTkUserId(activity.activity, user.getTkUserid());
                    LocalPrefs.saveNickname(activity.activity, user.getNickName());
                    LocalPrefs.saveFriendId(activity.activity, user.getFriendId());
                    LocalPrefs.saveHeadPic(activity.activity, user.getHeadpic());
                    activity.activity.getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_download"), null);
                    ToolsUtil.hideSoftInput(activity.activity, UserSecurityActivity.getPasswordInput(activity));
                    DialogHelper.showMessage(activity.activity, "已登录，欢迎回来！");
                    UserSecurityActivity.setRetryCount(activity, 0);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            } else {
                UserSecurityActivity.incrementRetryCount(activity);
                if (UserSecurityActivity.getRetryCount(activity) > 2) {
                    if (UserSecurityActivity.getLoadingDialog(activity) != null && UserSecurityActivity.getLoadingDialog(activity).isShowing()) {
                        UserSecurityActivity.getLoadingDialog(activity).dismiss();
                    }
                    Intent intent = new Intent(activity.activity, PasswordResetActivity.class);
                    intent.putExtra("userName", UserSecurityActivity.getUserName(activity));
                    activity.startActivity(intent);
                    DialogHelper.showMessage(activity.activity, "连续错误3次，建议尝试找回密码");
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
