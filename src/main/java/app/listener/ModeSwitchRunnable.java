/*
 * When run, sets the host scroll listener's scrolled-to-top flag to false.
 */
package app.listener;

public class ModeSwitchRunnable implements Runnable {
	public final BookInfoBaseScrollClickListener host;

	public ModeSwitchRunnable(BookInfoBaseScrollClickListener ab1) {
		host = ab1;
	}
	@Override
	public void run() {
		BookInfoBaseScrollClickListener.setScrolledToTop(host, false);
	}
}
