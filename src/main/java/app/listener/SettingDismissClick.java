/*
 * Click listener that dismisses SettingActivity's dialog, reaching it through the
 * UpdateResponseListener and that listener's own owner.
 */
package app.listener;

import android.view.View;

import com.example.stk.SettingActivity;

public class SettingDismissClick implements View.OnClickListener {
    public final UpdateResponseListener owner;

    public SettingDismissClick(UpdateResponseListener updateResponseListener) {
        this.owner = updateResponseListener;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.getDialog(this.owner.owner.activity).dismiss();
    }
}
