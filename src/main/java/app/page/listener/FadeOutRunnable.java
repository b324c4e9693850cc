package app.page.listener;

import android.app.Activity;

import com.example.stk.QRCodeACtivity;
import com.shengcai.kqyx.R;

/**
 * Closes the QR code page with the fade it was opened with.
 */
public class FadeOutRunnable implements Runnable {
    public final QRCodeACtivity activity;

    public FadeOutRunnable(QRCodeACtivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Activity host = QRCodeACtivity.getActivity(activity);
        host.finish();
        host.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
