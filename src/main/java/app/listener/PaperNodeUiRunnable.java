package app.listener;

/**
 * Draws the offline report table once PaperNodeLoader has filled the lists. It touches views, so it
 * has to run on the UI thread.
 */
public class PaperNodeUiRunnable implements Runnable
{
    public final PaperNodeLoader task;

    public PaperNodeUiRunnable(PaperNodeLoader paperNodeLoader)
    {
        this.task = paperNodeLoader;
    }

    @Override
    public void run()
    {
        this.task.activity.fillReportTable(this.task.activity.report_table, this.task.activity.array_list2);
    }
}
