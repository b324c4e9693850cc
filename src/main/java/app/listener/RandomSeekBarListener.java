/*
 * Keeps the random-practice count label in step with the seek bar, and the label never shows less
 * than 1.
 */
package app.listener;

import android.widget.SeekBar;

import com.example.stk.RandomTKActivity;

public class RandomSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final RandomTKActivity activity;
    public RandomSeekBarListener(RandomTKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While dragging, only the shown value is raised to 1; the bar itself can still sit at 0
        // until the touch ends.
        if (progress == 0) {
            progress = 1;
        }
        RandomTKActivity.getSettingNumText(activity).setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, a bar left at 0 is moved to 1 so its stored progress matches the label. The
        // label is then set again from the bar's final value.
        if (seekBar.getProgress() == 0) {
            seekBar.setProgress(1);
        }
        RandomTKActivity.getSettingNumText(activity).setText(String.valueOf(seekBar.getProgress()));
    }
}
