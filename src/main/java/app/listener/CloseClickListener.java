/*
 * Click handler that closes the reading screen by calling finish on the Activity returned by
 * ReadingActivity.getActivity for the stored activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.ReadingActivity;

/**
 * 关闭按钮点击监听器
 */
public class CloseClickListener implements View.OnClickListener {
    public final ReadingActivity activity;

    public CloseClickListener(ReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReadingActivity.getActivity(activity).finish();
    }
}
