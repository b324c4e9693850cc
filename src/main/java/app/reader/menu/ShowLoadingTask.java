/*
 * Runs on the UI thread to show the overlay, set its message and start the spinner's frame
 * animation.
 */
package app.reader.menu;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

public class ShowLoadingTask implements Runnable {
	public final LoadingView loadingView;
	public final String message;

	public ShowLoadingTask(LoadingView loadingView, String message) {
		this.loadingView = loadingView;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			loadingView.root.setVisibility(View.VISIBLE);
			loadingView.messageView.setText(message);
			// If the spinner background is not an AnimationDrawable, the cast throws and the
			// exception is only printed; the overlay still becomes visible.
			AnimationDrawable spinner = (AnimationDrawable) loadingView.spinner
					.getBackground();
			spinner.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
