/*
 * Forwards the click to the share screen's root view, so this view behaves like tapping the root.
 */
package app.listener;

import android.view.View;

import com.example.stk.BottomShareActivity;

public class ShareClickListener implements View.OnClickListener {

    public ShareClickListener(BottomShareActivity a) {
        this.activity = a;
    }
    @Override
    public void onClick(View v) {
        BottomShareActivity.getRootView(activity).performClick();
    }

	public final BottomShareActivity activity;
}
