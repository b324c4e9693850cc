/*
 * Runnable that switches the IntensiveActivity's second wiper switch to the on state when it runs.
 */
package app.listener;

import com.example.stk.IntensiveActivity;

public class EnableStateRunnable implements Runnable {
	public final IntensiveActivity activity;
	public EnableStateRunnable(IntensiveActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		IntensiveActivity.getWiperSwitch2(activity).setState(true);
	}
}
