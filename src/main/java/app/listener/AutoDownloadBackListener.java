/*
 * Closes the auto-download settings screen when the view it is attached to is clicked, by
 * finishing the activity passed to the constructor.
 */
package app.listener;

import android.view.View;

import com.example.stk.AutoDownloadSettingActivity;

public class AutoDownloadBackListener implements View.OnClickListener{
	private final AutoDownloadSettingActivity activity;

	public AutoDownloadBackListener(AutoDownloadSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
