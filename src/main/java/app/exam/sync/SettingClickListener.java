/*
 * Opens the settings screen by the class name "SettingActivity" through
 * DisplayUtil.startActivityByName, from MineFragment's host activity and with no login check.
 */
package app.exam.sync;

import app.common.DisplayUtil;

import android.view.View;

public class SettingClickListener implements View.OnClickListener {
    public final MineFragment owner;

    public SettingClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DisplayUtil.startActivityByName(MineFragment.getHostActivity(this.owner), "SettingActivity");
    }
}
