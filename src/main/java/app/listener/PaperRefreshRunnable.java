package app.listener;

public class PaperRefreshRunnable implements Runnable
{
    public final PaperAnalysisResponseListener task;

    public PaperRefreshRunnable(PaperAnalysisResponseListener paperAnalysisResponseListener)
    {
        this.task = paperAnalysisResponseListener;
    }

    /**
     * Redraws the report table from the current array_list2. It touches views, so it has to run on
     * the UI thread.
     */
    @Override
    public void run()
    {
        this.task.activity.fillReportTable(this.task.activity.report_table, this.task.activity.array_list2);
    }
}
