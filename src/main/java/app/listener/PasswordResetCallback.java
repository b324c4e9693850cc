/*
 * Confirm/cancel callback used by RegisterCheckResponseListener. On confirm it opens
 * PasswordResetActivity for the user name that listener holds. Cancel does nothing.
 */
package app.listener;

import android.content.Intent;

import app.reader.ui.ActionCallback;
import com.example.stk.PasswordResetActivity;

public class PasswordResetCallback implements ActionCallback {
    public final RegisterCheckResponseListener listener;

    public PasswordResetCallback(RegisterCheckResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        //密码重设；
        Intent intent = new Intent();
        intent.setClass(listener.activity.activity, PasswordResetActivity.class);
        intent.putExtra("userName", listener.userName);
        // Request code 2 identifies this launch when the result comes back to the launching
        // activity.
        listener.activity.activity.startActivityForResult(intent, 2);
        // Passing 0, 0 turns off the enter and exit transition animations.
        listener.activity.activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCancel() {
    }
}
