package app.listener;

import android.content.DialogInterface;

import com.example.stk.ExamReportActivity;

/**
 * Cancelling the "saving the answer sheet" dialog stops the save request.
 */
public class SaveCancelListener implements DialogInterface.OnCancelListener {
	public final ExamReportActivity activity;

	public SaveCancelListener(ExamReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		try {
			com.example.stk.SCApplication.requestQueue.cancelAll(ExamReportActivity.getCardHolder(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
