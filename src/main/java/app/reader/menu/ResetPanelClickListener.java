/*
 * Returns the popup to selection mode 0: selectionView is shown and noteInfoView is hidden but
 * keeps its layout space. In mode 0, PanelRevealRunnable animates selectionView.
 */
package app.reader.menu;

import android.view.View;

/**
 * switch back to the selection panel
 */
public class ResetPanelClickListener implements View.OnClickListener {

	public final SelectionPopup panel;
	
	public ResetPanelClickListener( SelectionPopup panel ){
		this.panel = panel;
	}
	
	@Override
	public void onClick(View view) {
		this.panel.selectionMode = 0;
        this.panel.selectionView.setVisibility( View.VISIBLE );
        this.panel.noteInfoView.setVisibility( View.INVISIBLE );
	}

}
