/*
 * Click handler that closes the update screen by finishing the AppUpdateActivity it was built
 * with; it holds no other state.
 */
package app.listener;

import android.view.View;

import com.example.stk.AppUpdateActivity;

public class AppUpdateCloseClickListener implements View.OnClickListener {

    public final AppUpdateActivity activity;

    public AppUpdateCloseClickListener(AppUpdateActivity appUpdateActivity) {
        this.activity = appUpdateActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
