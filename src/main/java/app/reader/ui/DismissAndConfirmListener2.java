package app.reader.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses first, so onConfirm runs with the dialog already closing.
 */
public final class DismissAndConfirmListener2 implements View.OnClickListener {

	public final Dialog dialog;
	public final ActionCallback callback;

	public DismissAndConfirmListener2(final Dialog dialog,
			final ActionCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(final View view) {
		dialog.dismiss();
		callback.onConfirm();
	}
}
