/*
 * Wraps the host activity's recommendation load as a task step: any exception from loading is
 * printed and swallowed, and progress updates are ignored.
 */
package app.listener;

import com.example.stk.BookInfoBaseActivity;

import app.common.TaskStep;

public class BookInfoTask implements TaskStep {
    public final BookInfoBaseActivity activity;
    public BookInfoTask(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.loadRecommend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int percent) {

    }
}
