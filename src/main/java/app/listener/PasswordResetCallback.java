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
        intent.setClass(listener.parent.activity, PasswordResetActivity.class);
        intent.putExtra("userName", listener.userName);
        listener.parent.activity.startActivityForResult(intent, 2);
        listener.parent.activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCancel() {
    }
}
