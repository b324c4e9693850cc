/*
 * Sets the paper screen's top title to the text fixed when this runnable was constructed.
 */
package app.listener;

import com.example.stk.PaperActivity;

public class SetTextRunnable implements Runnable {
	public final PaperActivity activity;
	public final String text;

	public SetTextRunnable(PaperActivity activity, String str) {
		this.activity = activity;
		this.text = str;
	}

	@Override
	public void run() {
		activity.topTitle.setText(text);
	}
}
