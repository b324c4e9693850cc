/*
 * Confirms the settings page: it reports RESULT_OK with an empty intent, saves the current page
 * settings to preferences and then closes the screen.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.reader.ui.PrefsStore;
import com.example.stk.SetPageActivity;

public class SetPageConfirmListener implements View.OnClickListener {

    public final SetPageActivity activity;

    public SetPageConfirmListener(SetPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The result must be set before finish() for the caller to receive it.
        activity.setResult(Activity.RESULT_OK, intent);
        PrefsStore.saveSetInfo(activity,SetPageActivity.getPageSettings(activity));
        activity.finish();
    }
}
