package app.reader.menu;

public class PanelRevealRunnable implements Runnable {
	
	public final SelectionPopup panel;
	
	public PanelRevealRunnable( SelectionPopup panel ){
		this.panel = panel;
	}
	
	@Override
	public void run() {
		// Runs at most once until selecting is cleared again. Mode 1 animates the note panel.
		if( !this.panel.selecting ){
			this.panel.selecting = true;
			if( this.panel.selectionMode == 1 )
				this.panel.noteInfoView.startAnimation( this.panel.hideNoteAnim );	
			else
				this.panel.selectionView.startAnimation( this.panel.hideAnim );
		}
	}
	
}
