package app.activity.listener;

import android.view.View;

import com.example.stk.SettingActivity;

import app.listener.LogoutConfirmListener;
import app.reader.ui.DialogHelper;

/**
 * Log-out button of the settings screen: asks before logging out.
 */
public class LogoutClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingActivity.setDialog(activity, DialogHelper.showAlertDialog(SettingActivity.getHostActivity(activity),
                "温馨提示", "确定要退出当前账号吗？", "退出", "取消", new LogoutConfirmListener(activity)));
    }
}
