/*
 * Handles the server reply to a logout request made from the settings screen. A run number of 1
 * switches the stored session to a tourist one: the returned user key, ids and profile are saved,
 * along with the open type and the account as open id. Observers of the download URI are then
 * notified, and the new tk user id is written to the user_info preferences. Finally, settings
 * closes with RESULT_OK. Any other reply, including one that fails to parse, only shows a failure
 * message.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.example.stk.SettingActivity;
import com.tools.bean.UserBean;
import com.tools.util.MyContentProvider;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

/**
 * 退出登录响应监听器
 */
public class LogoutResponseListener implements Response.Listener {
    public final LogoutConfirmListener owner;
    /**
     * Account value that gets saved as the open id of the new tourist session.
     */
    public final String account;

    public LogoutResponseListener(LogoutConfirmListener owner, String account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onResponse(Object response) {
        UserBean user = JsonParser.parseMobileUser(JsonParser.removeBom((String) response));
        if (user != null && user.getRun_number() == 1) {
            PrefsStore.saveTourist(SettingActivity.getHostActivity(owner.activity), true);
            PrefsStore.saveOpenType(SettingActivity.getHostActivity(owner.activity), "3");
            PrefsStore.saveOpenId(SettingActivity.getHostActivity(owner.activity), account);
            PrefsStore.saveUserKeyFlag(SettingActivity.getHostActivity(owner.activity), user.getUser_key());
            PrefsStore.saveUserId(SettingActivity.getHostActivity(owner.activity), user.getUserId());
            PrefsStore.saveTkUserId(SettingActivity.getHostActivity(owner.activity), user.getTkUserid());
            PrefsStore.saveNickname(SettingActivity.getHostActivity(owner.activity), user.getNickName());
            PrefsStore.saveFriendId(SettingActivity.getHostActivity(owner.activity), user.getFriendId());
            PrefsStore.saveHeadPic(SettingActivity.getHostActivity(owner.activity), user.getHeadpic());
            SettingActivity.getHostActivity(owner.activity).getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_download"), null);
            // commit writes user_info synchronously, so the new user id is stored before the
            // screen finishes.
            SharedPreferences.Editor editor = SettingActivity.getHostActivity(owner.activity).getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
            editor.putString("user_id", user.getTkUserid());
            editor.commit();
            DialogHelper.showMessage(SettingActivity.getHostActivity(owner.activity), "账号已退出");
            owner.activity.setResult(Activity.RESULT_OK);
            owner.activity.finish();
        } else {
            DialogHelper.showMessage(SettingActivity.getHostActivity(owner.activity), "退出失败，请稍后重试");
        }
    }
}
