/*
 * Switches the download dialog to its network-error paused state: the status text is shown with a
 * pause message, and the action button's tag is cleared and it is relabelled for resuming.
 */
package app.reader.ui;

import android.view.View;

public class NetworkErrorUpdater implements Runnable {
    public final DownloadState dialog;

    public NetworkErrorUpdater(DownloadState downloadState) {
        this.dialog = downloadState;
    }

    @Override
    public void run() {
        dialog.statusText.setText("网络异常，下载暂停");
        dialog.statusText.setVisibility(View.VISIBLE);
        dialog.actionButton.setTag(null);
        dialog.actionButton.setText("继续下载");
    }
}
