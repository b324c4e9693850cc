/*
 * Hides the popup through the panel's own hide method on any click of the view it is attached to.
 */
package app.reader.menu;

import android.view.View;

public class PanelDismissClickListener implements View.OnClickListener {
	
	public final SelectionPopup panel;
	
	public PanelDismissClickListener( SelectionPopup panel ){
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		this.panel.hide();
	}

}
