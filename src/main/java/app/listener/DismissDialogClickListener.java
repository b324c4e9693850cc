/*
 * Closes the delete confirmation dialog of ErrorRedoNewActivity; ErrorRedoCallback attaches this
 * as the dialog's negative button listener.
 */
package app.listener;

import android.view.View;

import com.example.stk.ErrorRedoNewActivity;

/** Listener that dismisses the ErrorRedoNewActivity dialog. */
public class DismissDialogClickListener implements View.OnClickListener {
	public final ErrorRedoCallback owner;
	public DismissDialogClickListener(ErrorRedoCallback qd) {
		this.owner = qd;
	}
	@Override
	public void onClick(View view) {
        ErrorRedoNewActivity.getDialog(owner.activity).dismiss();
	}
}
