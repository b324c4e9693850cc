/*
 * Shows the end of update verification. It sets a completed message, reveals the install and
 * reload buttons, relabels reload as re-download, and then calls installUpdateApk.
 */
package app.listener;

import android.view.View;

import com.example.stk.AppUpdateActivity;
import com.tools.util.ToolsUtil;

public class UpdateVerifyRunnable implements Runnable
{
	public final AppUpdateActivity activity;

	public UpdateVerifyRunnable(AppUpdateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		AppUpdateActivity.getStateText(activity).setText("校验完毕");
		AppUpdateActivity.getInstallButton(activity).setVisibility(View.VISIBLE);
		AppUpdateActivity.getReloadButton(activity).setVisibility(View.VISIBLE);
		AppUpdateActivity.getReloadButton(activity).setText("重新下载");
		ToolsUtil.installUpdateApk(AppUpdateActivity.getActivity(activity));
	}
}
