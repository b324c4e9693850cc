/*
 * Click handler that closes the paper activity's current dialog and then opens payment through the
 * presenter. The presenter must be a BasePaperPresenter2, or the cast throws.
 */
package app.listener;

import android.view.View;

import com.example.stk.PaperActivity;

import app.exam.paper.BasePaperPresenter2;

public class PaperDismissListener implements View.OnClickListener{
	private final PaperActivity activity;

	public PaperDismissListener(PaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.currentDialog.dismiss();
		((BasePaperPresenter2)activity.presenter).openPay();

	}

}
