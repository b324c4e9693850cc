/*
 * Runnable that regenerates the exam report on the given activity, without touching any loading
 * dialog, unlike DismissExamReportTask.
 */
package app.listener;

import com.example.stk.ExamReportActivity;

public class ExamReportRefreshTask implements Runnable {

    public final ExamReportActivity activity;

    public ExamReportRefreshTask(ExamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ExamReportActivity.generateReport(activity);
    }
}
