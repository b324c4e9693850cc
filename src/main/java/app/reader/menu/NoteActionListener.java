/*
 * Click handler that first hides the selection popup, then asks the popup's callback, cast to
 * ReaderItemCallback, to remove the popup's current note.
 */
package app.reader.menu;

import app.reader.online.ReaderItemCallback;

import android.view.View;

/**
 * 笔记操作监听器。
 * <p>
 * 关闭选词弹窗并删除当前笔记。
 */
public class NoteActionListener implements View.OnClickListener {

    public final SelectionPopup owner;

    public NoteActionListener(SelectionPopup selectionPopup) {
        owner = selectionPopup;
    }

    @Override
    public void onClick(View view) {
        owner.hide();
        ((ReaderItemCallback) owner.callback).removeItem(owner.note);
    }
}
