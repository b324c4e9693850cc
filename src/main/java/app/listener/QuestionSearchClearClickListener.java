/*
 * Clear-button handler for the question search screen. It empties the search field, gives it
 * focus, and opens the soft keyboard for it so a new query can be typed immediately.
 */
package app.listener;

import android.view.View;

import com.example.stk.QuestionSearchActivity;
import com.tools.util.ToolsUtil;

public class QuestionSearchClearClickListener implements View.OnClickListener {
    public final QuestionSearchActivity activity;

    public QuestionSearchClearClickListener(QuestionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QuestionSearchActivity.getSearchText(this.activity).setText("");
        QuestionSearchActivity.getSearchText(this.activity).requestFocus();
        ToolsUtil.showSoftInput2(QuestionSearchActivity.getActivity(activity), QuestionSearchActivity.getSearchText(this.activity));
    }
}
