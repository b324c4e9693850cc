/*
 * Seek bar listener that mirrors the chosen count into the activity's setting number text,
 * treating 0 as 1 so the text never shows 0.
 */
package app.listener;

import android.widget.SeekBar;

import com.example.stk.IntensiveActivity;

public class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final IntensiveActivity activity;

    public SeekBarProgressListener(IntensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release a 0 position is moved to 1 on the bar itself, so the bar's value matches the
        // text shown while dragging.
        if (seekBar.getProgress() == 0) {
            seekBar.setProgress(1);
        }
        IntensiveActivity.getSettingNumText(activity).setText(String.valueOf(seekBar.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While dragging, the bar may sit at 0 but the text shows 1.
        int displayProgress = progress;
        if (displayProgress == 0) {
            displayProgress = 1;
        }
        IntensiveActivity.getSettingNumText(activity).setText(String.valueOf(displayProgress));
    }
}
