package app.listener;

import com.example.stk.RandomTKActivity;

/**
 * Starts the bank's download again once its local copy has been cleared.
 */
public class RedownloadRunnable implements Runnable {
	public final RandomTKCallback callback;

	public RedownloadRunnable(RandomTKCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		RandomTKActivity.runDownloadAndOpen(callback.activity, RandomTKActivity.getQuestionId(callback.activity));
	}
}
