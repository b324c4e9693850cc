/*
 * Runnable that hides the help screen's photo window background and clears the photo-window-shown
 * flag, so the flag stays in step with the view.
 */
package app.listener;

import android.view.View;

import com.example.stk.Speek_HelpActivity;

public class HideHelpRunnable implements Runnable {
	public final Speek_HelpActivity activity;
	public HideHelpRunnable(Speek_HelpActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		Speek_HelpActivity.getPhotoWindowBg(activity).setVisibility(View.GONE);
		Speek_HelpActivity.setPhotoWindowShown(activity, false);
	}
}
