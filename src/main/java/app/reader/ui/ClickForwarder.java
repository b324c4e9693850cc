/*
 * Hides the popup menu passed to the constructor whenever the view this listener is attached to is
 * clicked.
 */
package app.reader.ui;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {

	public ClickForwarder(PopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View view) {
		menu.hide();
	}

	private final PopupMenu menu;
}
