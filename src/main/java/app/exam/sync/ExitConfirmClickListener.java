package app.exam.sync;

import android.view.View;

/**
 * "退出" in the exit dialog: dismisses the dialog, then finishes the host activity.
 */
public class ExitConfirmClickListener implements View.OnClickListener {
    public final ExitConfirmFragment fragment;

    public ExitConfirmClickListener(ExitConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ExitConfirmFragment.dialogOf(this.fragment).dismiss();
        this.fragment.getActivity().finish();
    }
}
