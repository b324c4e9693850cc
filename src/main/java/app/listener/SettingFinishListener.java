/*
 * Click handler that finishes the settings activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.SettingActivity;

public class SettingFinishListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingFinishListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
