/*
 * Exit button handler for BaseFragment's exit dialog. It dismisses the dialog first and then
 * finishes the fragment's cached host activity.
 */
package app.exam.sync;

import android.view.View;

public class ExitClickListener implements View.OnClickListener {
    public final BaseFragment fragment;

    public ExitClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.dialog.dismiss();
        this.fragment.activity.finish();
    }
}
