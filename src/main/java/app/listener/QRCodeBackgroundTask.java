/*
 * Runnable that sets the QR code screen's root view background to the half_transparent color
 * resource; it touches a view, so it belongs on the UI thread.
 */
package app.listener;

import com.example.stk.QRCodeACtivity;
import com.shengcai.kqyx.R;

public class QRCodeBackgroundTask implements Runnable {

    public final QRCodeACtivity activity;

    public QRCodeBackgroundTask(QRCodeACtivity qrCodeACtivity) {
        this.activity = qrCodeACtivity;
    }

    @Override
    public void run() {
        QRCodeACtivity.getRootView(activity).setBackgroundColor(QRCodeACtivity.getActivity(activity).getResources().getColor(R.color.half_transparent));
    }
}
