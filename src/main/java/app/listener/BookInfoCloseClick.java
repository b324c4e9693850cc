/*
 * Click listener that closes the book info screen by finishing the activity it was built with.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;

public class BookInfoCloseClick implements View.OnClickListener {
    public BookInfoCloseClick(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    public final BookInfoBaseActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
