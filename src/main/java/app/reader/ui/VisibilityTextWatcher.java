/*
 * Shows the bound view while the watched text is non-empty and makes it INVISIBLE when the text is
 * empty, checking again on every change. INVISIBLE keeps the view's layout space, so the views
 * around it do not shift.
 */
package app.reader.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class VisibilityTextWatcher implements TextWatcher {

	public final View view;

	public VisibilityTextWatcher(final View view) {
		this.view = view;
	}

	@Override
	public void onTextChanged(final CharSequence charSequence, final int i1,
			final int i2, final int i3) {
		if (charSequence.length() <= 0) {
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence charSequence,
			final int i1, final int i2, final int i3) {
	}

	@Override
	public void afterTextChanged(final Editable editable) {
	}
}
