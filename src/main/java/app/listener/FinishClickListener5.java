package app.listener;

import android.view.View;

import com.example.stk.UserSecurityActivity;

public class FinishClickListener5 implements View.OnClickListener {
    public final UserSecurityActivity activity;

    public FinishClickListener5(UserSecurityActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        // Closes the security screen. No result is set before finishing.
        activity.finish();
    }
}
