/*
 * Running this task calls refreshData on the book-info activity it holds. That activity is fixed
 * at construction and never replaced.
 */
package app.listener;

import com.example.stk.BookInfoActivity;

public class BookInfoRefreshRunnable implements Runnable {
    public final BookInfoActivity activity;

    public BookInfoRefreshRunnable(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshData();
    }
}
