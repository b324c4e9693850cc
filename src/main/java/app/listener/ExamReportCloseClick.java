/*
 * Click listener that closes the exam report screen by finishing the activity it gets back from
 * ExamReportActivity.getActivity.
 */
package app.listener;

import android.view.View;

import com.example.stk.ExamReportActivity;

public class ExamReportCloseClick implements View.OnClickListener {

    public ExamReportCloseClick(ExamReportActivity activity) {
        this.activity = activity;
    }

    public final ExamReportActivity activity;

    @Override
    public void onClick(View v) {
        ExamReportActivity.getActivity(activity).finish();
    }
}
