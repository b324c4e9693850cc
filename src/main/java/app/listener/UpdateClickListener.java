package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.AppUpdateActivity;
import com.example.stk.SettingActivity;

public class UpdateClickListener implements View.OnClickListener {
    public final UpdateResponseListener holder;

    public UpdateClickListener(UpdateResponseListener outer) {
        holder = outer;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(SettingActivity.getHostActivity(holder.owner.activity), AppUpdateActivity.class);
        intent.putExtra("canGoBack", true);
        holder.owner.activity.startActivity(intent);
        // The dialog closes after the update screen starts, so it is gone on return.
        SettingActivity.getDialog(holder.owner.activity).dismiss();
    }
}
