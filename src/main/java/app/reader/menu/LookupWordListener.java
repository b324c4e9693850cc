/*
 * Click handler that passes the selected note text to the popup's callback, which must be a
 * ReaderItemCallback or the cast throws at click time.
 */
package app.reader.menu;

import app.reader.online.ReaderItemCallback;

import android.view.View;

/**
 * 选中文字的点击监听器，把选中的文字交给阅读器回调处理。
 */
public class LookupWordListener implements View.OnClickListener {

    public final SelectionPopup owner;

    public LookupWordListener(SelectionPopup selectionPopup) {
        owner = selectionPopup;
    }

    @Override
    public void onClick(View view) {
        ((ReaderItemCallback) owner.callback).shareToPlatform(owner.note.text);
    }
}
