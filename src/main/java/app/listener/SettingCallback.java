/*
 * ResultCallback for the settings screen: when the operation finishes it asks the activity to
 * refresh its cache size, and it ignores selection results.
 */
package app.listener;

import com.example.stk.SettingActivity;

import java.util.ArrayList;

import app.reader.ui.ResultCallback;

public class SettingCallback implements ResultCallback {
    public SettingCallback(SettingActivity a) {
        this.activity = a;
    }
    @Override
    public void onFinished() {
        try {
            // A failed refresh is printed, so the callback never throws.
            activity.refreshCacheSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelected(ArrayList<String> arrayList, ArrayList<String> arrayList1) {
    }

	public final SettingActivity activity;
}
