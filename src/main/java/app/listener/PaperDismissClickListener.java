/*
 * Dismisses the paper screen's current dialog on tap. An exception, such as one from a null
 * dialog, is printed rather than thrown.
 */
package app.listener;

import android.view.View;

import com.example.stk.PaperActivity;

public class PaperDismissClickListener implements View.OnClickListener {
	public final PaperActivity activity;

	public PaperDismissClickListener(PaperActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			activity.currentDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
