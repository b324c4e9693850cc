package app.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.download.DownloadListener;
import app.download.FileDownloader;

import java.io.File;

/**
 * The download dialog's state, shared by its pause button and the running download. The file
 * goes to the cache directory under fileName; each callback hands its view changes to the UI
 * thread.
 */
public class DownloadState implements DownloadListener {
    public final Activity activity;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final String url;
    public final Button actionButton;
    public final String fileName;
    public final Dialog dialog;
    public final String apkPath;

    public DownloadState(Activity activity, TextView statusText, ProgressBar progressBar, TextView progressText,
                         String url, Button actionButton, String fileName, Dialog dialog) {
        this.activity = activity;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.url = url;
        this.actionButton = actionButton;
        this.fileName = fileName;
        this.dialog = dialog;
        this.apkPath = new File(FileDownloader.getCacheFileDir(activity), fileName).getAbsolutePath();
    }

    @Override
    public void onProgress(int progress) {
        activity.runOnUiThread(new ProgressUpdateTask(this, progress));
    }

    @Override
    public void onFinish() {
        activity.runOnUiThread(new DismissDialogTask(this));
    }

    @Override
    public void onError(Exception exc) {
        activity.runOnUiThread(new NetworkErrorUpdater(this));
    }
}
