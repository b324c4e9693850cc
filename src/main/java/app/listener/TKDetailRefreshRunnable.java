/*
 * When run, asks the question detail activity to reload its data through refreshData.
 */
package app.listener;

import com.example.stk.TKDetailActivity;

public class TKDetailRefreshRunnable implements Runnable {
	public final TKDetailActivity activity;

	public TKDetailRefreshRunnable(TKDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.refreshData();
	}
}
