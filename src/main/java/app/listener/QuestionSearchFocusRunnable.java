/*
 * Makes the search box focusable, focuses it and opens the soft keyboard for it.
 */
package app.listener;

import com.example.stk.QuestionSearchActivity;
import com.tools.util.ToolsUtil;

public class QuestionSearchFocusRunnable implements Runnable {
    public final QuestionSearchActivity activity;

    public QuestionSearchFocusRunnable(QuestionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both focusable flags are set before requestFocus, because requestFocus has no effect on
        // a view that cannot take focus, including in touch mode.
        QuestionSearchActivity.getSearchText(this.activity).setFocusable(true);
        QuestionSearchActivity.getSearchText(this.activity).setFocusableInTouchMode(true);
        QuestionSearchActivity.getSearchText(this.activity).requestFocus();
        ToolsUtil.showSoftInput2(QuestionSearchActivity.getActivity(this.activity), QuestionSearchActivity.getSearchText(this.activity));
    }
}
