package app.activity.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.AutoDownloadSettingActivity;
import com.example.stk.SettingActivity;

/**
 * Auto-download row of the settings screen: opens the auto-download policy screen.
 */
public class AutoDownloadClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public AutoDownloadClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingActivity.getHostActivity(activity).startActivity(
                new Intent(SettingActivity.getHostActivity(activity), AutoDownloadSettingActivity.class));
    }
}
