package app.page.listener;

import android.view.View;

import android.app.Activity;

/**
 * Top-left back on a web page (pay, account details): the same as the back key (web history first, then close).
 */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
