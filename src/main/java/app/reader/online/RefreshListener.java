/*
 * Click handler that submits the note edit dialog directly, leaving its uploading flag as it is.
 */
package app.reader.online;

import android.view.View;

/**
 * 提交笔记的点击监听器。
 */
public class RefreshListener implements View.OnClickListener {

    public final NoteEditDialog dialog;

    public RefreshListener(NoteEditDialog noteEditDialog) {
        dialog = noteEditDialog;
    }

    @Override
    public void onClick(View view) {
        NoteEditDialog.submit(dialog);
    }
}
