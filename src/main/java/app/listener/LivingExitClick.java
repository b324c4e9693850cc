/*
 * Click listener that leaves the live screen. It loads an empty URL into the web view when one
 * exists, then finishes the activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.LivingActivity;

public class LivingExitClick implements View.OnClickListener {

    public LivingExitClick(LivingActivity activity) {
        this.activity = activity;
    }

    public final LivingActivity activity;

    @Override
    public void onClick(View v) {
        if (LivingActivity.getWebView(activity) != null) {
            LivingActivity.getWebView(activity).loadUrl("");
        }
        activity.finish();
    }

}
