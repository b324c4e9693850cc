/*
 * Shows the search history view when the history adapter has at least one item, and hides it with
 * GONE otherwise.
 */
package app.listener;

import android.view.View;

import com.example.stk.QuestionSearchActivity;

import java.util.List;

public class SearchResultVisibility implements Runnable {
    public SearchResultVisibility(QuestionSearchActivity a) {
        this.activity = a;
    }
    @Override
    public void run() {
        List<String> list = QuestionSearchActivity.getHistoryAdapter(activity).items;
        // A null list counts as zero items, so the view is hidden.
        int number = list == null ? 0 : list.size();
        if (number > 0) {
            QuestionSearchActivity.getHistoryView(activity).setVisibility(View.VISIBLE);
        } else {
            QuestionSearchActivity.getHistoryView(activity).setVisibility(View.GONE);
        }
    }

	public final QuestionSearchActivity activity;
}
