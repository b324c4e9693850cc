/*
 * On click, casts the pay query callback to ActionHandler and calls cancel on it. A null callback
 * makes the click do nothing.
 */
package app.reader.ui;

import android.view.View;

/**
 * 监听
 *
 */
public final class ItemClickListener implements View.OnClickListener {

	private final DialogHelper.PayQueryCallback callback;

	public ItemClickListener(DialogHelper.PayQueryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		if (callback != null) {
			((ActionHandler) callback).cancel();
		}
	}
}
