/*
 * Click handler on the settings screen that opens OneKeyRegisterActivity. It starts it from the
 * host activity, so the result is delivered there under request code 39.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.OneKeyRegisterActivity;
import com.example.stk.SettingActivity;

/**
 * 设置注册点击监听器
 */
public class SettingRegisterClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingRegisterClickListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(SettingActivity.getHostActivity(activity), OneKeyRegisterActivity.class);
        SettingActivity.getHostActivity(activity).startActivityForResult(intent, 39);
    }
}
