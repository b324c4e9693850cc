/*
 * Click handler that starts PasswordActivity from the settings screen's host activity.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.PasswordActivity;
import com.example.stk.SettingActivity;

public class SettingPasswordListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingPasswordListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(SettingActivity.getHostActivity(activity), PasswordActivity.class);
        SettingActivity.getHostActivity(activity).startActivity(intent);
    }
}
