/*
 * Click handler that captures the screen through the target listener, cast to ReaderItemCallback.
 * It opens a NoteEditDialog in mode 0 over that bitmap, with the popup's note, book id and page
 * details, and then hides the popup.
 */
package app.reader.menu;

import app.reader.online.NoteEditDialog;
import app.reader.online.ReaderItemCallback;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 笔记弹窗监听器。
 * <p>
 * 截取当前页面并打开笔记编辑弹窗。
 */
public class PreviewDialogListener implements View.OnClickListener {

    public final SelectionPopup panel;
    public final SelectionPopup.NoteActionListener target;

    public PreviewDialogListener(SelectionPopup selectionPopup, SelectionPopup.NoteActionListener callback) {
        this.panel = selectionPopup;
        this.target = callback;
    }

    @Override
    public void onClick(View view) {
        // The capture is taken before the dialog is shown and before the popup is hidden.
        Bitmap rScreenMap = ((ReaderItemCallback) target).captureScreen();
        NoteEditDialog dVar = new NoteEditDialog(panel.activity, rScreenMap, panel.note, 0, panel.eBookId, panel.pageName, panel.pageNumber, panel.pageUrl, panel.callback);
        dVar.show();
        panel.hide();
    }
}
