package app.listener;

import android.view.View;

import com.example.stk.BookInfoActivity;

/**
 * "继续阅读" of the mobile-data prompt on the book detail screen: closes the prompt, remembers
 * that the user was warned and opens the book.
 */
public class ConfirmListener implements View.OnClickListener {
    public final BookInfoActivity activity;

    public ConfirmListener(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.dismiss();
        activity.warningShown = true;
        activity.openBook(activity.book);
    }
}
