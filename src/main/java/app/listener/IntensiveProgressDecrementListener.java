/*
 * Minus-button handler that lowers the count seek bar's progress by one, never going below 1.
 */
package app.listener;

import android.view.View;

import com.example.stk.IntensiveActivity;

public class IntensiveProgressDecrementListener implements View.OnClickListener {
    public final IntensiveActivity activity;

    public IntensiveProgressDecrementListener(IntensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int progress = IntensiveActivity.getCountSeekBar(this.activity).getProgress();
        int newProgress = progress - 1;
        // Example: at progress 5 the bar moves to 4. At progress 1 the new value 0 is rejected and
        // the bar stays at 1.
        if (newProgress < 1) {
            return;
        }
        IntensiveActivity.getCountSeekBar(this.activity).setProgress(newProgress);
    }
}
