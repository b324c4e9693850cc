package app.exam.sync;

import app.common.TaskStep;

/**
 * Background step for the GetLatestAll reply: PracticeFragment parses it and stores the records of
 * the user held by the listener.
 */
public class ScheduleSyncTask implements TaskStep {
    public final ScheduleUploadListener task;
    public final String data;

    public ScheduleSyncTask(ScheduleUploadListener task, String data) {
        this.task = task;
        this.data = data;
    }

    @Override
    public void execute() {
        this.task.owner.parsePaperList(this.data, this.task.cacheKey);
    }

    @Override
    public void onProgress(int percent) {
    }
}
