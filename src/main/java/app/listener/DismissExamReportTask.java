/*
 * Runnable that closes the exam report's loading dialog when one exists and is showing, then asks
 * the activity to generate the report; the null check allows runs before any dialog was created.
 */
package app.listener;

import com.example.stk.ExamReportActivity;

public class DismissExamReportTask implements Runnable {

    public final ExamReportActivity activity;

    public DismissExamReportTask(ExamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ExamReportActivity.getLoadingDialog(activity) != null && ExamReportActivity.getLoadingDialog(activity).isShowing()) {
            ExamReportActivity.getLoadingDialog(activity).dismiss();
        }
        ExamReportActivity.generateReport(activity);
    }
}
