/*
 * Runnable that hides the help screen's photo window background and clears the draft-window flag;
 * HideHelpRunnable hides the same view but clears the photo-window flag instead.
 */
package app.listener;

import android.view.View;

import com.example.stk.Speek_HelpActivity;

public class ResetHelpRunnable implements Runnable {
	public final Speek_HelpActivity activity;
	public ResetHelpRunnable(Speek_HelpActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		Speek_HelpActivity.getPhotoWindowBg(activity).setVisibility(View.GONE);
		Speek_HelpActivity.setDraftWindowShown(activity, false);
	}
}
