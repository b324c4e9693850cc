/*
 * Asks the file downloader for the remote status of the exercise CSS URL and marks the page as
 * changed when a positive size comes back.
 */
package app.listener;

import app.download.FileDownloader;
import app.reader.ui.ApiConstants;
import com.example.stk.SetPageActivity;

public class SetPageCheckRunnable implements Runnable {
    public final SetPageActivity activity;

    public SetPageCheckRunnable(SetPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FileDownloader downloadManager = FileDownloader.getInstance(activity);
        int fileSize = downloadManager.checkRemoteStatus(activity, ApiConstants.tkExerciseCssUrl);
        // A size of zero or less leaves the changed flag false.
        SetPageActivity.setChanged(activity, fileSize > 0);
    }
}
