/*
 * Click listener on a search history row that puts its text into the search box, moves the cursor
 * to the end and runs the search.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.example.stk.QuestionSearchActivity;

public class SearchHistoryClickListener implements View.OnClickListener {
    public final QuestionSearchActivity.HistoryAdapter adapter;
    public final String text;

    public SearchHistoryClickListener(QuestionSearchActivity.HistoryAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Null or empty history text is ignored, so no blank search is run.
        if (TextUtils.isEmpty((CharSequence) text)) {
            return;
        }
        QuestionSearchActivity.getSearchText(adapter.activity).setText((CharSequence) text);
        QuestionSearchActivity.getSearchText(adapter.activity).setSelection(text.length());
        QuestionSearchActivity.invokeSearch(adapter.activity);
    }
}
