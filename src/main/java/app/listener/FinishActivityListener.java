/*
 * Click listener that first hides the soft keyboard for the search text field and then finishes
 * the search activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.QuestionSearchActivity;
import com.tools.util.ToolsUtil;

/**
 * Hides keyboard and finishes the activity.
 */
public class FinishActivityListener implements View.OnClickListener {
    public final QuestionSearchActivity activity;

    public FinishActivityListener(QuestionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToolsUtil.hideSoftInput(QuestionSearchActivity.getActivity(activity), QuestionSearchActivity.getSearchText(activity));
        QuestionSearchActivity.getActivity(activity).finish();
    }
}
