/*
 * Click listener that cancels, rather than dismisses, its dialog, so any cancel listener also
 * runs.
 */
package app.reader.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 取消点击事件
 */
public final class DialogCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
