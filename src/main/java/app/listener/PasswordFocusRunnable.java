/*
 * Focuses the old-password input and opens the soft keyboard for it through
 * ToolsUtil.showSoftInput2, using the activity's activity field.
 */
package app.listener;

import com.example.stk.PasswordActivity;
import com.tools.util.ToolsUtil;

public class PasswordFocusRunnable implements Runnable {
    public final PasswordActivity activity;

    public PasswordFocusRunnable(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Focus is requested before the keyboard is shown, so the keyboard targets this field.
        PasswordActivity.getOldPasswordInput(this.activity).requestFocus();
        ToolsUtil.showSoftInput2(this.activity.activity, PasswordActivity.getOldPasswordInput(this.activity));
    }
}
