/*
 * Handles the confirm click: it hides the popup first, then asks the reader callback, cast to
 * ReaderItemCallback, to remove the current note.
 */
package app.reader.menu;

import app.reader.online.ReaderItemCallback;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
	
	public final SelectionPopup panel;
	public ConfirmClickListener( SelectionPopup panel ){
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		this.panel.hide();
		((ReaderItemCallback)this.panel.callback).removeItem( this.panel.note );
	}
	
}
