/*
 * Handles the submit click of a NoteEditDialog.
 */
package app.reader.online;

import android.view.View;

public class DialogClickListener implements View.OnClickListener {
    public final NoteEditDialog owner;

    public DialogClickListener(NoteEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The uploading flag is set first, so it is already on when submit runs.
        NoteEditDialog.setUploading(owner, true);
        NoteEditDialog.submit(owner);
    }
}
