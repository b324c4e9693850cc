/*
 * Closes the given dialog when the view it is attached to is clicked, and calls no other callback.
 */
package app.reader.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissListener implements View.OnClickListener {

	public final Dialog dialog;

	public DismissListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		dialog.dismiss();
	}
}
