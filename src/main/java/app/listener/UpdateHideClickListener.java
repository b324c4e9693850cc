/*
 * Click listener that slides the reload layout out, hides it, and clears the paused flag of the
 * app update download.
 */
package app.listener;

import android.view.View;

import com.example.stk.AppUpdateActivity;

public class UpdateHideClickListener implements View.OnClickListener {
	public final AppUpdateActivity activity;
	public UpdateHideClickListener(AppUpdateActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		AppUpdateActivity.getReloadLayout(activity).startAnimation(AppUpdateActivity.getSlideOutAnimation(activity));
		AppUpdateActivity.getReloadLayout(activity).setVisibility(View.GONE);
		// The flag is cleared so the download is no longer treated as paused.
		AppUpdateActivity.setDownloadPaused(activity, false);
	}
}
