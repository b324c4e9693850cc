package app.reader.ui;

import android.view.View;

/**
 * Posted to the UI thread because it touches views. The waiting view is hidden on the first
 * update.
 */
public class ProgressUpdateTask implements Runnable {
    public final DownloadState owner;
    public final int progress;

    /**
     * Constructs the progress update task.
     *
     * @param owner    the owner to be updated
     * @param progress the progress value to send
     */
    public ProgressUpdateTask(app.reader.ui.DownloadState owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (owner.statusText.getVisibility() == View.VISIBLE) {
            owner.statusText.setVisibility(View.GONE);
        }
        owner.progressBar.setProgress(progress);
        // For example, 42 is shown as "42%".
        owner.progressText.setText(progress + "%");
    }
}
