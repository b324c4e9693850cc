/*
 * Invalidates the host's chapter view and requests a new layout, so it is redrawn and measured
 * again.
 */
package app.reader.online;

public class RefreshViewRunnable implements Runnable {
	public final FullscreenToggleListener host;
	public RefreshViewRunnable(FullscreenToggleListener host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.chapter.invalidate();
		host.chapter.requestLayout();
	}
}
