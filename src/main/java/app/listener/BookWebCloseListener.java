/*
 * Click handler that finishes the web activity it was built with, so any view wired to it closes
 * that screen.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookWebActivity;

public class BookWebCloseListener implements View.OnClickListener {
    public final BookWebActivity activity;
    public BookWebCloseListener(BookWebActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
