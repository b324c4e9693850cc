/*
 * Keeps the search helpers in step with the search text: the delete control shows only while there
 * is text, and the history view shows only when the box is empty and the history has entries.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.example.stk.QuestionSearchActivity;

import java.util.List;

public class QuestionSearchTextWatcher implements TextWatcher {

    public final QuestionSearchActivity activity;

    public QuestionSearchTextWatcher(QuestionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text with no history falls through to hide the history view, as does any non-empty
        // text.
        if (editable.toString().length() <= 0) {
            List<String> list = QuestionSearchActivity.getHistoryAdapter(this.activity).items;
            // A null items list counts as zero entries.
            if ((list == null ? 0 : list.size()) > 0) {
                QuestionSearchActivity.getHistoryView(this.activity).setVisibility(View.VISIBLE);
                return;
            }
        }
        QuestionSearchActivity.getHistoryView(this.activity).setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence.length() > 0) {
            QuestionSearchActivity.getDeleteView(this.activity).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the delete control's space, so the layout does not
            // shift.
            QuestionSearchActivity.getDeleteView(this.activity).setVisibility(View.INVISIBLE);
        }
    }
}
