/*
 * Opens the settings screen's about URL in a web page through DisplayUtil, using the settings
 * activity's host activity as the context.
 */
package app.listener;

import android.view.View;

import app.common.DisplayUtil;
import com.example.stk.SettingActivity;

public class AboutClickListener implements View.OnClickListener {
    public AboutClickListener(SettingActivity a) {
        this.activity = a;
    }
    @Override
    public void onClick(View v) {
        DisplayUtil.openWebPage(SettingActivity.getHostActivity(activity), SettingActivity.getAboutUrl(activity), "关于示例应用");
    }

	public final SettingActivity activity;
}
