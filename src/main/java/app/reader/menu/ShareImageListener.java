/*
 * Click handler that works like the preview handler, except for two steps. It first cancels the
 * popup's pending auto-hide. It then picks the dialog mode from the note before capturing, opening
 * the dialog and hiding the popup.
 */
package app.reader.menu;

import app.reader.online.NoteEditDialog;
import app.reader.online.ReaderItemCallback;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片分享监听器。
 * <p>
 * 截取当前页面，打开笔记编辑弹窗并关闭选词弹窗。
 */
public class ShareImageListener implements View.OnClickListener {

    public final SelectionPopup panel;
    public final SelectionPopup.NoteActionListener target;

    public ShareImageListener(SelectionPopup selectionPopup, SelectionPopup.NoteActionListener callback) {
        this.panel = selectionPopup;
        this.target = callback;
    }

    @Override
    public void onClick(View view) {
        // Cancelling any pending hideRunnable keeps a delayed hide from running after this click.
        panel.actionBar.removeCallbacks(panel.hideRunnable);
        // For example, talkId 7 gives mode 2, and a talkId of 0 or less gives mode 1.
        int[] iArr = panel.note.talkId > 0 ? new int[]{2} : new int[]{1};
        Bitmap rScreenMap = ((ReaderItemCallback) target).captureScreen();
        NoteEditDialog dVar = new NoteEditDialog(panel.activity, rScreenMap, panel.note, iArr[0], panel.eBookId, panel.pageName, panel.pageNumber, panel.pageUrl, panel.callback);
        dVar.show();
        panel.hide();
    }
}
