package app.listener;

import com.example.stk.UserSecurityActivity;

public class SecurityShowRunnable implements Runnable {
    public final UserSecurityActivity activity;

    public SecurityShowRunnable(UserSecurityActivity instance) {
        activity = instance;
    }

    @Override
    public void run() {
        // This only marks the login as pending; no view changes here.
        UserSecurityActivity.setLoginPending(activity, true);
    }
}
