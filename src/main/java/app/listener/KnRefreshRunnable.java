/*
 * A Runnable that calls refreshData on the activity of the given TikuInfoTask when run.
 */
package app.listener;

public class KnRefreshRunnable implements Runnable {
    public final TikuInfoTask parent;

    public KnRefreshRunnable(TikuInfoTask tikuInfoTask) {
        this.parent = tikuInfoTask;
    }

    @Override
    public void run() {
        parent.activity.refreshData();
    }
}
