/*
 * Cancel button handler for the exit dialog. It only dismisses the fragment's dialog, which
 * showExitDialog must have set beforehand.
 */
package app.exam.sync;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final BaseFragment fragment;

    public CancelClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.dialog.dismiss();
    }
}
