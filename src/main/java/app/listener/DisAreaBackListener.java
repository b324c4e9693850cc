/*
 * Back button handler: it finishes the area screen with RESULT_CANCELED and an Intent carrying no
 * extras.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.stk.DisAreaActivity;

public class DisAreaBackListener implements View.OnClickListener {
    public final DisAreaActivity activity;

    public DisAreaBackListener(DisAreaActivity disAreaActivity) {
        this.activity = disAreaActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
