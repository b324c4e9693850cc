/*
 * Click listener that closes the collection screen by calling finish on the activity that
 * CollectNewActivity.getActivity returns.
 */
package app.listener;

import android.view.View;

import com.example.stk.CollectNewActivity;

public class CollectFinishClick implements View.OnClickListener {
    public final CollectNewActivity activity;

    public CollectFinishClick(CollectNewActivity collectNewActivity) {
        this.activity = collectNewActivity;
    }

    @Override
    public void onClick(View view) {
        CollectNewActivity.getActivity(this.activity).finish();
    }
}
