/*
 * Click listener that finishes the exam report screen, which it reaches through the
 * ExamReportActivity.getActivity accessor.
 */
package app.listener;

import android.view.View;

import com.example.stk.ExamReportActivity;

public class ExamReportCloseListener implements View.OnClickListener {
	public final ExamReportActivity activity;

	public ExamReportCloseListener(ExamReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ExamReportActivity.getActivity(activity).finish();
	}
}
