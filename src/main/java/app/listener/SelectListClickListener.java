/*
 * Click handler that asks SelectListActivity to close itself through its static close method.
 */
package app.listener;

import android.view.View;

import com.example.stk.SelectListActivity;

public class SelectListClickListener implements View.OnClickListener {
    public final SelectListActivity activity;

    public SelectListClickListener(SelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectListActivity.close(this.activity);
    }
}
