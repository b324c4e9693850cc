package app.ui.listener;

import android.view.View;

import com.example.stk.ErrorRedoNewActivity;

/**
 * Back arrow in ErrorRedoNewActivity's title bar: closes the screen.
 */
public class ErrorRedoBackClickListener implements View.OnClickListener {
    public final ErrorRedoNewActivity activity;

    public ErrorRedoBackClickListener(ErrorRedoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ErrorRedoNewActivity.getActivity(activity).finish();
    }
}
