/*
 * Clear button for the answer editor: it empties the content box, focuses it, and opens the soft
 * keyboard on it.
 */
package app.listener;

import android.view.View;

import com.example.stk.UpdateAnswerActivity;
import com.tools.util.ToolsUtil;

public class UpdateAnswerClearClickListener implements View.OnClickListener {
    public UpdateAnswerClearClickListener(UpdateAnswerActivity a) {
        this.activity = a;
    }
    public void onClick(View v) {
        UpdateAnswerActivity.getContentEditText(activity).setText("");
        // Focus comes before the keyboard request so the input method attaches to this box.
        UpdateAnswerActivity.getContentEditText(activity).requestFocus();
        ToolsUtil.showSoftInput2(UpdateAnswerActivity.getActivity(activity), UpdateAnswerActivity.getContentEditText(activity));
    }

	public final UpdateAnswerActivity activity;
}
