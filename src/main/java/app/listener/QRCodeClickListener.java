/*
 * Click handler that starts the QR code screen's fade-out through QRCodeACtivity.callFadeOut,
 * whichever view was clicked.
 */
package app.listener;

import android.view.View;

import com.example.stk.QRCodeACtivity;

public class QRCodeClickListener implements View.OnClickListener {

    public final QRCodeACtivity activity;

    public QRCodeClickListener(QRCodeACtivity qrCodeACtivity) {
        this.activity = qrCodeACtivity;
    }

    @Override
    public void onClick(View v) {
        QRCodeACtivity.callFadeOut(activity);
    }
}
