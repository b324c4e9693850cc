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
import app.reader.ui.LocalPrefs;

/**
 * 退出登录响应监听器
 */
public class LogoutResponseListener implements Response.Listener {
    public final LogoutConfirmListener owner;
    public final String account;

    public LogoutResponseListener(LogoutConfirmListener owner, String account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onResponse(Object response) {
        UserBean user = JsonParser.parseMobileUser(JsonParser.removeBom((String) response));
        if (user != null && user.getRun_number() == 1) {
            LocalPrefs.saveTourist(SettingActivity.getActivity(owner.activity), true);
            LocalPrefs.saveOpenType(SettingActivity.getActivity(owner.activity), "3");
            LocalPrefs.saveOpenId(SettingActivity.getActivity(owner.activity), account);
            LocalPrefs.saveUserKeyFlag(SettingActivity.getActivity(owner.activity), user.getUser_key());
            LocalPrefs.saveUserId(SettingActivity.getActivity(owner.activity), user.getUserId());
            LocalPrefs.saveTkUserId(SettingActivity.getActivity(owner.activity), user.getTkUserid());
            LocalPrefs.saveNickname(SettingActivity.getActivity(owner.activity), user.getNickName());
            LocalPrefs.saveFriendId(SettingActivity.getActivity(owner.activity), user.getFriendId());
            LocalPrefs.saveHeadPic(SettingActivity.getActivity(owner.activity), user.getHeadpic());
            SettingActivity.getActivity(owner.activity).getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_download"), null);
            SharedPreferences.Editor editor = SettingActivity.getActivity(owner.activity).getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
            editor.putString("user_id", user.getTkUserid());
            editor.commit();
            DialogHelper.showMessage(SettingActivity.getActivity(owner.activity), "账号已退出");
            owner.activity.setResult(Activity.RESULT_OK);
            owner.activity.finish();
        } else {
            DialogHelper.showMessage(SettingActivity.getActivity(owner.activity), "退出失败，请稍后重试");
        }
    }
}
