/*
 * Runnable that sends a back press to the activity reached through its AlipayH5PayRunnable owner's
 * own owner.
 */
package app.listener;

public class BackPressedRunnable implements Runnable {
	public final AlipayH5PayRunnable owner;
	public BackPressedRunnable(AlipayH5PayRunnable owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.owner.activity.onBackPressed();
	}
}
