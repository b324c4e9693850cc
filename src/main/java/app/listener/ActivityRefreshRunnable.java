/*
 * Runnable that, when run, asks the activity held by its BookInfoLoadTask to refresh its data.
 */
package app.listener;

public class ActivityRefreshRunnable implements Runnable {
    public final BookInfoLoadTask task;
    public ActivityRefreshRunnable(BookInfoLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.refreshData();
    }
}
