/*
 * On a click of the view it is set on, closes the given dialog and then calls the callback's
 * onConfirm. The clicked view is not used.
 */
package app.reader.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissConfirmListener implements View.OnClickListener {

	public final Dialog dialog;
	public final ActionCallback callback;

	public DismissConfirmListener(final Dialog dialog, final ActionCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(final View view) {
		dialog.dismiss();
		callback.onConfirm();
	}
}
