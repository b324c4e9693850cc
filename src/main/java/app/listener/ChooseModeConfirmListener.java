/*
 * Confirms the chosen mode: returns the activity's extras as result code 37 and makes sure an exam
 * record index is stored for the paper and question, then closes the screen.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.reader.ui.PrefsStore;

import com.example.stk.ChooseModeActivity;

public class ChooseModeConfirmListener implements View.OnClickListener {
  public final ChooseModeActivity activity;

  public ChooseModeConfirmListener(ChooseModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.putExtra("bundle", ChooseModeActivity.getExtras(activity));
    // The result is set before finish() so the caller gets the bundle under the key "bundle".
    ChooseModeActivity.getActivity(activity).setResult(37, intent);
    String paperId = ChooseModeActivity.getExtras(activity).getString("paperID");
    String questionId = ChooseModeActivity.getExtras(activity).getString("questionID");
    // A negative stored index, as for an exam never started, becomes 0.
    int currentIndex = PrefsStore.getRecordIndex(ChooseModeActivity.getActivity(activity), questionId, paperId, "exam");
    if (currentIndex < 0) {
      currentIndex = 0;
    }
    // The index is written back in every case, so after confirming an "exam" record always exists;
    // a stored index of 5 is saved again unchanged.
    PrefsStore.saveRecordIndex(ChooseModeActivity.getActivity(activity), ChooseModeActivity.getExtras(activity).getString("questionID"), ChooseModeActivity.getExtras(activity).getString("paperID"), currentIndex, "exam");

    ChooseModeActivity.getActivity(activity).finish();
  }
}
