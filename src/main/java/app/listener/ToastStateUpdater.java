package app.listener;

import android.content.Context;
import android.text.TextUtils;

import app.reader.ui.PrefsStore;

import com.example.stk.SettingActivity;

public class ToastStateUpdater implements Runnable {

    public final SettingActivity activity;

    public ToastStateUpdater(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The switch is on while no "background_toast" flag is stored
        SettingActivity.getBackgroundToastSwitch(activity)
                .setState(TextUtils.isEmpty(PrefsStore.getLocalJson((Context) SettingActivity.getHostActivity(activity), "background_toast")));
    }
}
