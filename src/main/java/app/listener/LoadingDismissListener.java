/*
 * Accepts the first-launch agreement: it closes the agreement dialog, stores isFirstOpen as "1" in
 * preferences, and then continues the loading screen's initialization.
 */
package app.listener;

import android.view.View;

import app.reader.ui.PrefsStore;
import com.example.stk.LoadingActivity;

public class LoadingDismissListener implements View.OnClickListener
{
	public final LoadingActivity activity;

	public LoadingDismissListener(LoadingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		LoadingActivity.getAgreementDialog(activity).dismiss();
		PrefsStore.putLocalJson(LoadingActivity.getActivity(activity), "isFirstOpen", "1");
		LoadingActivity.initializeOf(activity);
	}
}
