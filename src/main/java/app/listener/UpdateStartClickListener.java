/*
 * Click listener that does UpdateHideClickListener's steps followed by UpdateRetryClickListener's,
 * except that it always drops the old task. It hides the reload layout, clears the paused flag,
 * clears the task, resets the buttons, status, stored state and progress, and starts the download.
 */
package app.listener;

import android.content.Context;
import android.view.View;

import com.example.stk.AppUpdateActivity;

import app.download.FileDownloader;
import app.reader.ui.PrefsStore;

public class UpdateStartClickListener implements View.OnClickListener {
	public final AppUpdateActivity activity;
	public UpdateStartClickListener(AppUpdateActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		AppUpdateActivity.getReloadLayout(activity).startAnimation(AppUpdateActivity.getSlideOutAnimation(activity));
		AppUpdateActivity.getReloadLayout(activity).setVisibility(View.GONE);
		AppUpdateActivity.setDownloadPaused(activity, false);
		// Unlike the retry listener, this clears the task whatever the button reads, so the
		// download always starts over.
		FileDownloader.getInstance(AppUpdateActivity.getActivity(activity)).clearTask(AppUpdateActivity.getTaskId(activity));
		AppUpdateActivity.getInstallButton(activity).setVisibility(View.INVISIBLE);
		AppUpdateActivity.getReloadButton(activity).setVisibility(View.INVISIBLE);
		AppUpdateActivity.getStateText(activity).setText("正在下载..");
		PrefsStore.saveDownloadState((Context) AppUpdateActivity.getActivity(activity), "0");
		AppUpdateActivity.getProgressBar(activity).setProgress(0);
		// The download starts last, after every view and the stored state show the reset.
		AppUpdateActivity.callStartDownload(activity);
	}
}
