/*
 * Posted by LoadingView.dismiss, this hides the loading overlay on the UI thread; any exception is
 * only printed.
 */
package app.reader.menu;

import android.view.View;

public class HideLoadingTask implements Runnable {
	public final LoadingView loadingView;

	public HideLoadingTask(LoadingView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public void run() {
		try {
			loadingView.root.setVisibility(View.GONE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
