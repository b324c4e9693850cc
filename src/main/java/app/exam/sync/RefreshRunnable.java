/*
 * Posted to the UI thread by UserInfoTask. It refreshes the buy state of the task owner's
 * BookActivity.
 */
package app.exam.sync;

public class RefreshRunnable implements Runnable {
    public final UserInfoTask task;

    public RefreshRunnable(UserInfoTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BookActivity.runRefreshBuyState(this.task.owner.activity);
    }
}
