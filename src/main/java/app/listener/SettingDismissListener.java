package app.listener;

import android.view.View;

import com.example.stk.SettingActivity;

public class SettingDismissListener implements View.OnClickListener {
    public final UpdateResponseListener holder;

    public SettingDismissListener(UpdateResponseListener outer) {
        holder = outer;
    }

    @Override
    public void onClick(View view) {
        // Closes the settings dialog reached through the update response listener; nothing else
        // changes.
        SettingActivity.getDialog(holder.owner.activity).dismiss();
    }
}
