/*
 * Click handler that starts a question search by passing the held activity to the static
 * invokeSearch; the clicked view is ignored.
 */
package app.listener;

import android.view.View;

import com.example.stk.QuestionSearchActivity;

public class QuestionSearchClickListener implements
        View.OnClickListener {
    public final QuestionSearchActivity activity;

    public QuestionSearchClickListener(QuestionSearchActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        QuestionSearchActivity.invokeSearch(activity);
    }

}
