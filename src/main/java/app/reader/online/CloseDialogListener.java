/*
 * Click handler that hides the soft keyboard for the dialog's input view, using the dialog's
 * activity as context, and then dismisses the note edit dialog.
 */
package app.reader.online;

import android.content.Context;
import android.view.View;

import com.tools.util.ToolsUtil;

/**
 * 关闭弹窗监听器。
 * <p>
 * 收起软键盘并关闭笔记编辑弹窗。
 */
public class CloseDialogListener implements View.OnClickListener {

    public final NoteEditDialog dialog;

    public CloseDialogListener(NoteEditDialog noteEditDialog) {
        dialog = noteEditDialog;
    }

    @Override
    public void onClick(View view) {
        ToolsUtil.hideSoftInput((Context) NoteEditDialog.getActivity(dialog), (View) NoteEditDialog.getInput(dialog));
        dialog.dismiss();
    }
}
