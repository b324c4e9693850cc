package app.listener;

import android.view.View;

import com.example.stk.QuestionSearchActivity;

import java.util.ArrayList;

import app.reader.ui.PrefsStore;

/**
 * Bin icon of the search history: forgets this bank's searched keywords ("tk" + bank id) and
 * hides the history panel.
 */
public class QuestionSearchClearListener implements View.OnClickListener {
    public final QuestionSearchActivity activity;

    public QuestionSearchClearListener(QuestionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            PrefsStore.removeSearchKey(QuestionSearchActivity.getActivity(activity), "tk" + QuestionSearchActivity.getQuestionId(activity));
            QuestionSearchActivity.getHistoryAdapter(activity).setItems(new ArrayList<String>());
            QuestionSearchActivity.getHistoryView(activity).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
