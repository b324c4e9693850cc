/*
 * Copies the percent done of a zip4j ProgressMonitor into the DownLoadService queue bean for the
 * owning task's question, then broadcasts a state change. Polling ends early when the percentage
 * drops or the service reports status -1 for the question. It also ends once a reading of 100 or
 * more has been broadcast.
 */
package app.download;

import app.common.TaskStep;
import app.exam.model.OffLineTikuBean;
import app.reader.ui.AppCodes;

import com.tools.donwload.DownLoadService;
import com.tools.util.MyContentProvider;

import java.util.Map;

/**
 * Polls task.getPercentDone() once a second, at most 600 times (about ten minutes), and copies
 * it into the service bean's sortIndex.
 */
public class ProgressMonitor implements TaskStep {
    public final TikuUpdateTask owner;
    public final net.lingala.zip4j.progress.ProgressMonitor task;

    public ProgressMonitor(TikuUpdateTask owner, net.lingala.zip4j.progress.ProgressMonitor task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void execute() {
        int lastProgress = 0;
        // For example, a reading of 100 stores sortIndex 99, broadcasts, and returns; a reading
        // that falls from 40 to 30 returns before anything is stored.
        for (int iter = 0; iter < 600; iter++) {
            int progress;
            try {
                Thread.sleep(1000);
                progress = this.task.getPercentDone();
                // stop when the progress went backwards or the task is gone
                if (lastProgress > progress || DownLoadService.getStatus(TikuUpdateTask.getTask(this.owner).questionID) == -1) {
                    return;
                }
                String questionId = TikuUpdateTask.getTask(this.owner).questionID;
                Map<String, OffLineTikuBean> beans = DownLoadService.downloadQueue;
                if (beans != null && beans.containsKey(questionId)) {
                    OffLineTikuBean curBean = DownLoadService.downloadQueue.get(questionId);
                    // Caps the stored value at 99, so a reading of 100 shows as 99 when the
                    // monitor stops.
                    curBean.sortIndex = progress >= 100 ? 99 : progress;
                    DownLoadService.downloadQueue.put(questionId, curBean);
                }
            } catch (Exception e2) {
                // A failed sleep, read or queue update skips this poll without moving
                // lastProgress, so the next reading is compared with the older value.
                continue;
            }
            try {
                TikuUpdateTask.getContext(this.owner).getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_tikudown_state"), null);
                String strs = progress + "%---" + TikuUpdateTask.getRemoteFiles(this.owner).size();
            } catch (Exception e) {
                // If the broadcast fails, lastProgress still advances, but the completion check is
                // skipped for this poll.
                lastProgress = progress;
                continue;
            }
            try {
                int logLevel = AppCodes.logLevel;
                int traceLevel = AppCodes.traceLevel;
            } catch (Exception e) {
            }
            if (progress >= 100) {
                return;
            }
            lastProgress = progress;
        }
    }

    @Override
    public void onProgress(int progress) {
    }
}
