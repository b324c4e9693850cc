/*
 * Dialog callback that closes the random quiz screen on confirm and does nothing on cancel.
 */
package app.listener;

import com.example.stk.RandomTKActivity;

import app.reader.ui.ActionCallback;

public class RandomTKCallback2 implements ActionCallback {
  public final RandomTKActivity activity;

  public RandomTKCallback2(RandomTKActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
  }
  @Override
  public void onConfirm() {
    activity.finish();
  }
}
