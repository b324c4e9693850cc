/*
 * Finish button for the answer editor: it hides the soft keyboard from the content box and then
 * closes the activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.UpdateAnswerActivity;
import com.tools.util.ToolsUtil;

public class UpdateAnswerFinishClickListener implements View.OnClickListener {
    public UpdateAnswerFinishClickListener(UpdateAnswerActivity a) {
        this.activity = a;
    }
    public void onClick(View v) {
        // The keyboard is hidden while the edit box's window still exists, before finish closes
        // it.
        ToolsUtil.hideSoftInput(UpdateAnswerActivity.getActivity(activity), UpdateAnswerActivity.getContentEditText(activity));
        activity.finish();
    }

	public final UpdateAnswerActivity activity;
}
