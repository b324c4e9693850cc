/*
 * Raises the RandomTK count seek bar by one, up to its max. With max 50 and progress 50, the value
 * 51 exceeds it and the click does nothing.
 */
package app.listener;

import android.view.View;

import com.example.stk.RandomTKActivity;

public class RandomTKIncreaseClick implements View.OnClickListener {

    public RandomTKIncreaseClick(RandomTKActivity activity) {
        this.activity = activity;
    }

    public final RandomTKActivity activity;

    @Override
    public void onClick(View v) {
        int progress = RandomTKActivity.getCountSeekBar(activity).getProgress() + 1;
        if (progress > RandomTKActivity.getCountSeekBar(activity).getMax()) return;
        RandomTKActivity.getCountSeekBar(activity).setProgress(progress);
    }
}
