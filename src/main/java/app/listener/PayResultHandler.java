/*
 * Payment result callback that closes the pay screen with RESULT_OK only when the payment
 * succeeded and the result code equals "0"; every other outcome leaves the screen open.
 */
package app.listener;

import android.app.Activity;
import com.example.stk.PayActivity;

import app.exam.sync.PayActivity2;

public class PayResultHandler implements PayActivity2.PayResultCallback {

    public final PayActivity activity;

    public PayResultHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(boolean success, String resultCode) {
        if (success && resultCode.equals("0")) {
            PayActivity.getActivity(activity).setResult(Activity.RESULT_OK);
            PayActivity.getActivity(activity).finish();
        }
    }
}
