/*
 * Click handler that opens the account server screen. The host activity taken from the wrapped
 * settings screen serves both as the Intent's context and as the activity that starts it.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.AccountServerActivity;
import com.example.stk.SettingActivity;

public class AccountClickListener implements View.OnClickListener {
	public final SettingActivity activity;

	public AccountClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(SettingActivity.getHostActivity(activity), AccountServerActivity.class);
		SettingActivity.getHostActivity(activity).startActivity(intent);
	}
}
