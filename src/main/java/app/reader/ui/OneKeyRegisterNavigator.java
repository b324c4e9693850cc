/*
 * Answers a confirm-or-cancel prompt: confirming opens the one-key registration screen, and both
 * choices finish the current activity.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Intent;

import com.example.stk.OneKeyRegisterActivity;

public final class OneKeyRegisterNavigator implements ActionCallback {
    public final Activity activity;

    public OneKeyRegisterNavigator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent i = new Intent(this.activity, OneKeyRegisterActivity.class);
        this.activity.startActivity(i);
        this.activity.finish();
    }

    @Override
    public void onCancel() {
        this.activity.finish();
    }
}
