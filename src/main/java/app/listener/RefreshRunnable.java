/*
 * Runnable that calls refreshData on the activity held by its BookInfoLoadTask owner.
 */
package app.listener;

public class RefreshRunnable implements Runnable {
	public final BookInfoLoadTask owner;
	public RefreshRunnable(BookInfoLoadTask owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.activity.refreshData();
	}
}
