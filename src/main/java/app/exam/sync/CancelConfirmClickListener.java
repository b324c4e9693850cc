package app.exam.sync;

import android.view.View;

/**
 * "取消" in the exit dialog: only closes the dialog.
 */
public class CancelConfirmClickListener implements View.OnClickListener {
    public final ExitConfirmFragment fragment;

    public CancelConfirmClickListener(ExitConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ExitConfirmFragment.dialogOf(this.fragment).dismiss();
    }
}
