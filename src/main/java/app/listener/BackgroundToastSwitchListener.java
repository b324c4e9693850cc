package app.listener;

import app.reader.ui.PrefsStore;

import com.example.stk.SettingActivity;
import com.tools.custom_view.SwitchButtonNew;

public class BackgroundToastSwitchListener implements SwitchButtonNew.OnCheckedChangeListener {

    public final SettingActivity activity;

    public BackgroundToastSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButtonNew switchButtonNew, boolean z) {
        if (z) {
            PrefsStore.putLocalJson(SettingActivity.getHostActivity(activity), "background_toast", "");
        } else {
            PrefsStore.putLocalJson(SettingActivity.getHostActivity(activity), "background_toast", "1");
        }
    }
}
