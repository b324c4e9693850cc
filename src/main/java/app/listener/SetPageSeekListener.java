/*
 * Drives screen brightness from a seek bar and stores the value in slot 3 of the page settings
 * array.
 */
package app.listener;

import android.widget.SeekBar;

import app.common.DisplayUtil;

import com.example.stk.SetPageActivity;

public class SetPageSeekListener implements SeekBar.OnSeekBarChangeListener {
  public final SetPageActivity activity;

  public SetPageSeekListener(SetPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    SetPageActivity.setScreenBrightness(activity, progress);
    // Slot 3 of the settings array holds the brightness progress.
    SetPageActivity.getPageSettings(activity)[3] = progress;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
    // Called once when dragging starts, before any progress change is applied.
    DisplayUtil.setBrightness(activity, 0);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    // Applies the final position again on release, so the stored value matches where the bar
    // stopped.
    SetPageActivity.setScreenBrightness(activity, seekBar.getProgress());
    SetPageActivity.getPageSettings(activity)[3] = seekBar.getProgress();
  }
}
