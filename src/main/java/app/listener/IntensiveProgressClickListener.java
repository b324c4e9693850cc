package app.listener;

import android.view.View;

import com.example.stk.IntensiveActivity;

/**
 * "+" beside the question count: one more, up to the seek bar's max.
 */
public class IntensiveProgressClickListener implements View.OnClickListener {
    public final IntensiveActivity activity;

    public IntensiveProgressClickListener(IntensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int progress = IntensiveActivity.getCountSeekBar(this.activity).getProgress() + 1;
        if (progress > IntensiveActivity.getCountSeekBar(this.activity).getMax()) {
            return;
        }
        IntensiveActivity.getCountSeekBar(this.activity).setProgress(progress);
    }
}
