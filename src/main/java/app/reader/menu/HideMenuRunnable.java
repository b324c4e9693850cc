/*
 * Sets the popup root to GONE, which removes it from layout, unlike the INVISIBLE used for the
 * inner panels.
 */
package app.reader.menu;

import android.view.View;

public class HideMenuRunnable implements Runnable {
	
	public final SelectionPopup panel;
	
	public HideMenuRunnable( SelectionPopup panel ){
		this.panel = panel;
	}
	
	@Override
	public void run() {
		this.panel.rootView.setVisibility( View.GONE );
	}
}
