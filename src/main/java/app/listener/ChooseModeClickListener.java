/*
 * Closes the mode chooser, handing its incoming extras back to the caller with result code 36.
 * Before closing, it makes sure a stored "remember" record index exists for the current chapter
 * and paper, clamping a negative stored index to 0 before saving it back.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.reader.ui.PrefsStore;
import com.example.stk.ChooseModeActivity;

public class ChooseModeClickListener implements View.OnClickListener {

    public final ChooseModeActivity activity;

    public ChooseModeClickListener(ChooseModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("bundle", ChooseModeActivity.getExtras(activity));
        // The result is set before finish() so that the caller receives the bundle.
        ChooseModeActivity.getActivity(activity).setResult(36, intent);
        String paperID = ChooseModeActivity.getExtras(activity).getString("paperID");
        String questionChapter = ChooseModeActivity.getExtras(activity).getString("questionID");
        int questionId = PrefsStore.getRecordIndex(
                ChooseModeActivity.getActivity(activity),
                questionChapter,
                paperID,
                "remember");
        // A negative stored index such as -1 becomes 0, so the value written back is never below
        // 0.
        if (questionId < 0) {
            questionId = 0;
        }
        PrefsStore.saveRecordIndex(ChooseModeActivity.getActivity(activity),
                ChooseModeActivity.getExtras(activity).getString("questionID"),
                ChooseModeActivity.getExtras(activity).getString("paperID"),
                questionId,
                "remember");
        ChooseModeActivity.getActivity(activity).finish();
    }
}
