/*
 * Opens the QR code screen for the current share, then leaves the share sheet.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.BottomShareActivity;
import com.example.stk.QRCodeACtivity;
import com.shengcai.kqyx.R;

public class QrCodeClickListener implements View.OnClickListener {
	public final BottomShareActivity activity;
	public QrCodeClickListener(BottomShareActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		// Nothing happens without a share bean. The QR code URL goes in the "url" extra, and the
		// fade transition is set straight after startActivity. exitFrom runs last, after the new
		// screen has been requested.
		if (BottomShareActivity.getShareBean(activity) != null) {
			Intent intent = new Intent();
            intent.setClass(BottomShareActivity.getActivity(activity), QRCodeACtivity.class);
			intent.putExtra("url", BottomShareActivity.getShareBean(activity).getQRCodeUrl());
            this.activity.startActivity(intent);
            BottomShareActivity.getActivity(activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            BottomShareActivity.exitFrom(activity);
		}
	}
}
