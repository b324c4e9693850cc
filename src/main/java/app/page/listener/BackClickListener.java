package app.page.listener;

import android.view.View;

import com.example.stk.PayWebActivity;

/**
 * Top-left back on the pay web page: the same as the back key (web history first, then close).
 */
public class BackClickListener implements View.OnClickListener {
    public final PayWebActivity activity;

    public BackClickListener(PayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
