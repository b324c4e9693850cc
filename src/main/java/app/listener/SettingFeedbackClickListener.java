/*
 * Opens the user feedback screen from settings on tap, starting UserFeedbackActivity from the host
 * activity with no extras.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.SettingActivity;
import com.example.stk.UserFeedbackActivity;

public class SettingFeedbackClickListener implements
		android.view.View.OnClickListener {
	public final SettingActivity activity;

	public SettingFeedbackClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent it = new Intent(SettingActivity.getHostActivity(activity),
				UserFeedbackActivity.class);
		SettingActivity.getHostActivity(activity).startActivity(it);
	}
}
