package app.ui.listener;

import com.example.stk.AppUpdateActivity;

import app.download.DownloadListener;
import app.download.FileDownloader;
import app.listener.AppUpdatePauseRunnable;
import app.listener.UpdateDownloadRunnable;

/**
 * Progress of the update APK download started by AppUpdateActivity.startDownload: moves the
 * round progress bar, verifies the file when done, and shows the paused state on failure.
 */
public class UpdateDownloadListener implements DownloadListener {
    public final AppUpdateActivity activity;
    public final FileDownloader downloader;

    public UpdateDownloadListener(AppUpdateActivity activity, FileDownloader downloader) {
        this.activity = activity;
        this.downloader = downloader;
    }

    @Override
    public void onProgress(int progress) {
        if (progress > activity.downloadProgress) {
            activity.downloadProgress = progress;
            AppUpdateActivity.getProgressBar(activity).setProgress(progress);
        }
    }

    @Override
    public void onFinish() {
        AppUpdateActivity.getActivity(activity).runOnUiThread(new UpdateDownloadRunnable(this));
    }

    @Override
    public void onError(Exception exc) {
        AppUpdateActivity.setDownloadPaused(activity, true);
        AppUpdateActivity.getActivity(activity).runOnUiThread(new AppUpdatePauseRunnable(this));
    }
}
