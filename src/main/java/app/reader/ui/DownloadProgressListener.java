/*
 * Feeds one TaskInfo's download progress into the owner's download state and answers the
 * downloader's cancel and readiness checks.
 */
package app.reader.ui;

import app.download.FileDownloader;
import app.download.TaskInfo;

import app.common.DisplayUtil;

public class DownloadProgressListener implements FileDownloader.PauseCallback {
    public final float baseProgress;
    public final TaskInfo item;
    public final SaveRecentRunnable owner;

    public DownloadProgressListener(SaveRecentRunnable owner, float baseProgress, TaskInfo item) {
        this.owner = owner;
        this.baseProgress = baseProgress;
        this.item = item;
    }

    public void onProgress(int percentage) {
        // Maps 0–100 percent onto a band of 5 above baseProgress, rounded up: 37% gives ceil(1.85)
        // = 2, so scale becomes baseProgress + 2.
        float progress = (float) Math.ceil((5.0f * percentage) / 100.0f);
        TaskInfo taskInfo = this.item;
        taskInfo.scale = this.baseProgress + progress;
        owner.downloadState.onBookProgress(taskInfo.url, taskInfo.scale);
    }

    public boolean isCancelled() {
        // Continues only while the downloader still lists the URL and the item isn't paused;
        // otherwise it reports the book finished and saves recent state before returning true.
        if (owner.downloader.indexOfEntry(this.item.url) >= 0 && !this.item.paused) {
            return false;
        }
        owner.downloadState.onBookFinish(item.url, "下载线程已经移除或暂停");
        owner.saveRecent();
        return true;
    }

    public boolean isReady() {
        return !DisplayUtil.getExecutor().shouldPause(owner.activity);
    }
}
