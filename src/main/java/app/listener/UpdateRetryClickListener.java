/*
 * Click listener that restarts the app update download. It clears the old task only when the
 * button reads "重新下载" (download again). It then hides the install and reload buttons, resets the
 * status text, the stored state and the progress bar, and starts the download.
 */
package app.listener;

import android.content.Context;
import android.view.View;

import com.example.stk.AppUpdateActivity;

import app.download.FileDownloader;
import app.reader.ui.PrefsStore;

public class UpdateRetryClickListener implements View.OnClickListener {
	public final AppUpdateActivity activity;

	public UpdateRetryClickListener(AppUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any other button text keeps the existing task, so the download can go on from it.
		if(AppUpdateActivity.getReloadButton(activity).getText().equals("重新下载"))
			FileDownloader.getInstance(AppUpdateActivity.getActivity(activity)).clearTask(AppUpdateActivity.getTaskId(activity));
		AppUpdateActivity.getInstallButton(activity).setVisibility(View.INVISIBLE);
		AppUpdateActivity.getReloadButton(activity).setVisibility(View.INVISIBLE);
		AppUpdateActivity.getStateText(activity).setText("正在下载..");
		// The stored download state "0" matches the progress bar being reset to zero.
		PrefsStore.saveDownloadState((Context) AppUpdateActivity.getActivity(activity), "0");
		AppUpdateActivity.getProgressBar(activity).setProgress(0);
		AppUpdateActivity.callStartDownload(activity);
	}
}
