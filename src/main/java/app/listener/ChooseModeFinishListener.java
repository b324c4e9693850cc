/*
 * Click listener that closes the choose-mode screen by calling finish on the activity from
 * ChooseModeActivity.getActivity, whichever view was clicked.
 */
package app.listener;

import android.view.View;

import com.example.stk.ChooseModeActivity;

public class ChooseModeFinishListener implements View.OnClickListener {
    public final ChooseModeActivity activity;

    public ChooseModeFinishListener(ChooseModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChooseModeActivity.getActivity(activity).finish();
    }
}
