/*
 * Payment result callback for PayActivity. It writes the outcome to the book bean. On success it
 * records a track entry, reports the purchase in the way that matches the package type, then
 * either opens the QT book screen or closes the pay screen. On failure it closes the pay screen
 * with result code 23.
 */
package app.listener;

import android.content.Intent;

import app.exam.sync.PayActivity2;
import app.reader.ui.AppConfig;
import app.exam.util.ExamHelper;

import com.example.stk.PayActivity;
import com.example.stk.QTBookActivity;

public class PayCompleteHandler implements PayActivity2.PayResultCallback {

    public final PayActivity activity;

    public PayCompleteHandler(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onPayResult(boolean success, String resultCode) {
        // The buy flag is set before branching, so a failed payment also writes false to the bean.
        PayActivity.getBookBean(activity).setBuy(success);
        if (success) {
            try {
                String result = PayActivity.getBookBean(activity).getPackageType() == 9 ? "" : "";
                ExamHelper.recordTrack(result, PayActivity.getBookBean(activity).getId(), "", PayActivity.getActivity(activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Package type 9 goes through callReportBuy; every other type goes through buyBook.
            if (PayActivity.getBookBean(activity).getPackageType() != 9) {
                PayActivity.buyBook(activity);
            } else {
                PayActivity.callReportBuy(activity);
            }
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing QTBookActivity on the task and
            // removes the screens above it; the pay screen is not finished directly on this path.
            if (PayActivity.isBuyQt(activity) && AppConfig.qtBookBean != null) {
                Intent intent = new Intent(PayActivity.getActivity(activity), QTBookActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("bookBean", PayActivity.getBookBean(activity));
                PayActivity.getActivity(activity).startActivity(intent);
                return;
            }
            // buyBook and reportBuySuccess set the result the callers read: 1, bought.
            PayActivity.getActivity(activity).finish();
            return;
        }

        PayActivity.getActivity(activity).setResult(23);
        PayActivity.getActivity(activity).finish();
    }
}
