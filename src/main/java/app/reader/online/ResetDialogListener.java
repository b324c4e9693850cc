/*
 * Click handler that clears the dialog's uploading flag first and then submits, unlike the plain
 * submit handler, which leaves the flag untouched.
 */
package app.reader.online;

import android.view.View;

/**
 * 清除上传标记后重新提交笔记的点击监听器。
 */
public class ResetDialogListener implements View.OnClickListener {

    public final NoteEditDialog dialog;

    public ResetDialogListener(NoteEditDialog noteEditDialog) {
        dialog = noteEditDialog;
    }

    @Override
    public void onClick(View view) {
        NoteEditDialog.setUploading(dialog, false);
        NoteEditDialog.submit(dialog);
    }
}
