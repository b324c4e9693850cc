/*
 * Runnable that focuses UserSecurityActivity's password input and opens the soft keyboard for it.
 */
package app.listener;

import android.view.inputmethod.InputMethodManager;

import com.example.stk.UserSecurityActivity;

public class ShowKeyboardTask implements Runnable {
    public final UserSecurityActivity activity;

    public ShowKeyboardTask(UserSecurityActivity userSecurityActivity) {
        this.activity = userSecurityActivity;
    }

    @Override
    public void run() {
        // Focus is allowed in touch mode as well, so that requestFocus can succeed and
        // showSoftInput has a focused view to attach to.
        UserSecurityActivity.getPasswordInput(this.activity).setFocusable(true);
        UserSecurityActivity.getPasswordInput(this.activity).setFocusableInTouchMode(true);
        UserSecurityActivity.getPasswordInput(this.activity).requestFocus();
        ((InputMethodManager) UserSecurityActivity.getPasswordInput(this.activity).getContext().getSystemService("input_method")).showSoftInput(UserSecurityActivity.getPasswordInput(this.activity), 0);
    }
}
