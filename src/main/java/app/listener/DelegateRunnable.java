/*
 * Runnable that asks the activity held by a BookInfoLoadTask to refresh its data.
 */
package app.listener;

public class DelegateRunnable implements Runnable {
    public DelegateRunnable(BookInfoLoadTask delegate) {
        this.delegate = delegate;
    }

    public final BookInfoLoadTask delegate;

    @Override
    public void run() {
        delegate.activity.refreshData();
    }

}
