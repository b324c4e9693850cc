package app.ui.listener;

import android.view.View;

import com.example.stk.HideActivity;

/**
 * Back arrow in HideActivity's title bar: closes the screen.
 */
public class HideBackClickListener implements View.OnClickListener {
    public final HideActivity activity;

    public HideBackClickListener(HideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HideActivity.getActivity(activity).finish();
    }
}
