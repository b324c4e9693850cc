/*
 * Starts a question search in QuestionSearchActivity when the keyboard's Search action is pressed.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.example.stk.QuestionSearchActivity;

/** Listener for search action in QuestionSearchActivity. */
public class SearchActionListener implements TextView.OnEditorActionListener
{
    public final QuestionSearchActivity activity;

    public SearchActionListener(QuestionSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            QuestionSearchActivity.invokeSearch(activity);
            // Returning true marks the action as consumed. Other actions return false, so the
            // default editor handling still runs for them.
            return true;
        }
        return false;
    }
}
