package app.listener;

import android.view.View;

import com.example.stk.AutoDownloadSettingActivity;

public class FinishClickListener4 implements View.OnClickListener {
    public final AutoDownloadSettingActivity activity;
    public FinishClickListener4(AutoDownloadSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The back icon closes the auto-download setting screen.
        activity.finish();
    }
}
