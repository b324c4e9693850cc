/*
 * Reports a completed payment on the owner. Any payType other than 2 is a purchase: it shows a
 * success message, calls updateOrderClerk and then onPayResult(true, "1"). payType 2 is an account
 * recharge and is reported with onPayResult(true, "0").
 */
package app.exam.sync;

import app.reader.ui.DialogHelper;

public class RechargeResultRunnable implements Runnable {
    public final PayActivity2 owner;

    public RechargeResultRunnable(PayActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (this.owner.payType != 2) {
                DialogHelper.showMessage(this.owner.activity, "购买成功");
                this.owner.updateOrderClerk();
                this.owner.resultCallback.onPayResult(true, "1");
            } else {
                DialogHelper.showMessage(this.owner.activity, "账户充值完毕");
                this.owner.resultCallback.onPayResult(true, "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
