/*
 * Handles the import entry of the more-options popup: it closes the popup, then opens a confirm
 * dialog whose buttons get an ImportClickListener and an ErrorRedoDismissListener built from this
 * instance.
 */
package app.listener;

import android.view.View;

import com.example.stk.ErrorRedoNewActivity;
import app.reader.ui.DialogHelper;

public class ErrorRedoImportClickListener implements View.OnClickListener {
    public final ShowMorePopupListener owner;

    public ErrorRedoImportClickListener(ShowMorePopupListener owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ErrorRedoNewActivity.getPopupWindow(this.owner.activity).dismiss();
        // The dialog is stored on the activity so that ErrorRedoDismissListener can dismiss it
        // later.
        ErrorRedoNewActivity.setDialog(this.owner.activity, DialogHelper.showAlertWithListeners(ErrorRedoNewActivity.getActivity(this.owner.activity), "导入错题", "将“做题记录”中的错题导入到错题列表，之前移除的错题记录将会恢复。确定要导入吗？", "确定", "取消", new ImportClickListener(this), new ErrorRedoDismissListener(this)));
    }
}
