/*
 * Click handler that puts the popup note's text on the system clipboard and then shows a short
 * confirmation message in the popup's activity.
 */
package app.reader.menu;

import app.reader.ui.DialogHelper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

/**
 * 复制文字监听器。
 * <p>
 * 把选中的文字复制到剪贴板。
 */
public class CopyTextListener implements View.OnClickListener {

    public final SelectionPopup reader;

    public CopyTextListener(SelectionPopup selectionPopup) {
        reader = selectionPopup;
    }

    @Override
    public void onClick(View view) {
        // The clip label is fixed, and only the popup note's text is copied; it is read at click
        // time, so it follows the current selection.
        ClipData newPlainText = ClipData.newPlainText("text", reader.note.text);
        ((ClipboardManager) reader.activity.getSystemService("clipboard")).setPrimaryClip(newPlainText);
        DialogHelper.showMessage(reader.activity, "已复制到剪贴板");
    }
}
