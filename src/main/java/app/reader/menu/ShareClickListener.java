/*
 * Opens the note edit dialog for sharing. It cancels the pending hide, captures the screen, builds
 * the dialog from the panel's book and page fields, shows it, then hides the popup.
 */
package app.reader.menu;

import app.reader.online.NoteEditDialog;
import app.reader.online.ReaderItemCallback;

import android.graphics.Bitmap;
import android.view.View;

public class ShareClickListener implements View.OnClickListener {
	
	public final SelectionPopup panel;
	public final SelectionPopup.NoteActionListener content;
	
	public ShareClickListener( SelectionPopup panel, SelectionPopup.NoteActionListener content ){
		this.panel = panel;
		this.content = content;
	}

	@Override
	public void onClick(View view) {
		// Removes any hideRunnable posted on actionBar so it cannot fire while the dialog opens.
		this.panel.actionBar.removeCallbacks(this.panel.hideRunnable);
		// A note with a positive talkId gets share type 2, otherwise 1.
		int shareType = this.panel.note.talkId>0 ? 2 : 1;
		Bitmap bitmap = ((ReaderItemCallback)this.content).captureScreen();
		NoteEditDialog dialog = new NoteEditDialog( this.panel.activity, bitmap, panel.note, shareType, this.panel.eBookId
				, this.panel.pageName, this.panel.pageNumber, this.panel.pageUrl, this.panel.callback);
		dialog.show();

		this.panel.hide();
	}
	
}
