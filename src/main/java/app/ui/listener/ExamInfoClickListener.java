package app.ui.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;

/**
 * Button of the exam-information row in BookInfoBaseActivity: opens the link kept in the view's
 * tag.
 */
public class ExamInfoClickListener implements View.OnClickListener {
    public final BookInfoBaseActivity activity;

    public ExamInfoClickListener(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BookInfoBaseActivity.handleUrlClick(activity, (String) v.getTag());
    }
}
