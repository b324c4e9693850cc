package app.listener;

import android.content.Context;
import android.text.TextUtils;

import app.reader.ui.LocalPrefs;

import com.example.stk.SettingActivity;

public class ToastStateUpdater implements Runnable {

    public final SettingActivity activity;

    public ToastStateUpdater(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The switch is on while no "background_toast" flag is stored
        SettingActivity.getBackgroundSwitch(activity)
                .setState(TextUtils.isEmpty(LocalPrefs.getLocalJson((Context) SettingActivity.getActivity(activity), "background_toast")));
    }
}
