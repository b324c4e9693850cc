/*
 * Click handler that closes the given dialog and reports the choice to the ActionCallback as a
 * cancel. The clicked view is not used.
 */
package app.reader.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses, then calls onCancel rather than onConfirm.
 */
public final class DismissAndCancelListener implements View.OnClickListener {

	public final Dialog dialog;
	public final ActionCallback callback;

	public DismissAndCancelListener(final Dialog dialog,
			final ActionCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(final View view) {
		dialog.dismiss();
		callback.onCancel();
	}
}
