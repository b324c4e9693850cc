/*
 * On click, closes the intensive screen by finishing the activity that
 * IntensiveActivity.getActivity returns for the held instance.
 */
package app.listener;

import android.view.View;

import com.example.stk.IntensiveActivity;

public class IntensiveCloseClickListener implements View.OnClickListener {
    public final IntensiveActivity activity;

    public IntensiveCloseClickListener(IntensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        IntensiveActivity.getActivity(activity).finish();
    }

}
