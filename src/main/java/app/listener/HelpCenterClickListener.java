/*
 * Click handler that opens the settings screen's asset path as a web page in the host activity,
 * with the help-center title.
 */
package app.listener;

import android.view.View;

import app.common.DisplayUtil;
import com.example.stk.SettingActivity;

public class HelpCenterClickListener implements View.OnClickListener {
	public final SettingActivity activity;
	public HelpCenterClickListener(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		DisplayUtil.openWebPage(SettingActivity.getHostActivity(activity), SettingActivity.getAssetPath(activity), "帮助中心");
	}
}
