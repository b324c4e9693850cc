/*
 * When run, calls onBackPressed on the recharge web activity reached through owner.owner.activity.
 */
package app.listener;

public class RechargeBackPressedRunnable implements Runnable {
    public final RechargePayRunnable owner;

    public RechargeBackPressedRunnable(RechargePayRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.activity.onBackPressed();
    }
}
