package app.page.listener;

import android.app.Activity;
import app.exam.sync.PayActivity2;

import com.example.stk.PayActivity;

/**
 * Result of the membership purchase page: only a paid result marks the product bought and closes
 * PayActivity with RESULT_OK.
 */
public class BuyHandler implements PayActivity2.PayResultCallback {
    public final PayActivity activity;

    public BuyHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(boolean success, String from) {
        if (!success) {
            return;
        }
        PayActivity.getBookBean(activity).setBuy(true);
        PayActivity.getActivity(activity).setResult(Activity.RESULT_OK);
        PayActivity.getActivity(activity).finish();
    }
}
