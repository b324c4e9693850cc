/*
 * Makes the measured row's content text visible; TextMeasureListener posts this 200 ms after
 * setting the line limit.
 */
package app.listener;

import android.view.View;

public class ShowLinesRunnable implements Runnable {
	public final TextMeasureListener holder;

	public ShowLinesRunnable(TextMeasureListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.holder.content.setVisibility(View.VISIBLE);
	}
}
