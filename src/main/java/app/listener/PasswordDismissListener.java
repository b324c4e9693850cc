/*
 * Closes the password screen's image-code dialog only if it exists and is showing; otherwise the
 * click does nothing.
 */
package app.listener;

import android.view.View;

import com.example.stk.BasePasswordActivity;

public class PasswordDismissListener implements View.OnClickListener {
    public final BasePasswordActivity activity;

    public PasswordDismissListener(BasePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (BasePasswordActivity.getImageCodeDialog(activity) != null && BasePasswordActivity.getImageCodeDialog(activity).isShowing()) {
            BasePasswordActivity.getImageCodeDialog(activity).dismiss();
        }
    }
}
