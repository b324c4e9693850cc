/*
 * Lowers the RandomTK count seek bar by one, never below 1. At progress 1 the new value 0 fails
 * the check and the bar stays as it is.
 */
package app.listener;

import android.view.View;

import com.example.stk.RandomTKActivity;

public class RandomTKDecreaseClick implements View.OnClickListener {

    public RandomTKDecreaseClick(RandomTKActivity activity) {
        this.activity = activity;
    }

    public final RandomTKActivity activity;

    @Override
    public void onClick(View v) {
        int progress = RandomTKActivity.getCountSeekBar(activity).getProgress() - 1;
        if (progress < 1) return;
        RandomTKActivity.getCountSeekBar(activity).setProgress(progress);
    }
}
