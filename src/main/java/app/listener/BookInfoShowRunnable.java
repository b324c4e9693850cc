/*
 * Running this task makes the activity's livingMore view visible. It changes a view directly, so
 * it has to run on the UI thread.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;

public class BookInfoShowRunnable implements Runnable {
    public final BookInfoBaseActivity activity;

    public BookInfoShowRunnable(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.livingMore.setVisibility(View.VISIBLE);
    }
}
