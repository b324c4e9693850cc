/*
 * Treats cancelling a dialog as a confirmation: the cancel event calls the callback's onConfirm,
 * not onCancel.
 */
package app.reader.ui;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {

	public final ActionCallback callback;

	public CancelListener(final ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		callback.onConfirm();
	}
}
