/*
 * Dismisses the agreement dialog and then finishes the loading screen, so the dialog is closed
 * before its host activity goes away.
 */
package app.listener;

import android.view.View;

import com.example.stk.LoadingActivity;

public class LoadingDismissListener2 implements View.OnClickListener {

    public final LoadingActivity activity;

    public LoadingDismissListener2(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoadingActivity.getAgreementDialog(activity).dismiss();
        LoadingActivity.getActivity(activity).finish();
    }
}
