/*
 * Marks the app update download as finished: it stores download state "2" in preferences, shows a
 * verifying message, and starts verification for the activity's current task id.
 */
package app.listener;

import app.reader.ui.PrefsStore;
import com.example.stk.AppUpdateActivity;
import app.ui.listener.UpdateDownloadListener;

public class UpdateDownloadRunnable implements Runnable
{
	public final UpdateDownloadListener owner;

	public UpdateDownloadRunnable(UpdateDownloadListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		PrefsStore.saveDownloadState(AppUpdateActivity.getActivity(owner.activity), "2");
		AppUpdateActivity.getStateText(owner.activity).setText("下载完成，正在校验...");
		AppUpdateActivity.verifyFileFor(owner.activity, AppUpdateActivity.getTaskId(owner.activity));
	}
}
