/*
 * Switches the update screen to its paused-download look: sets the state label to a paused text,
 * hides the install button and shows the reload button relabelled to resume the download.
 */
package app.listener;

import android.view.View;

import com.example.stk.AppUpdateActivity;
import app.ui.listener.UpdateDownloadListener;

public class AppUpdatePauseRunnable implements Runnable {

    public final UpdateDownloadListener owner;

    public AppUpdatePauseRunnable(UpdateDownloadListener owner) {
        this.owner = owner;
    }

    /**
     * It changes views, so it must run on the UI thread.
     */
    @Override
    public void run() {
        AppUpdateActivity.getStateText(owner.activity).setText("下载暂停");
        AppUpdateActivity.getInstallButton(owner.activity).setVisibility(View.GONE);
        AppUpdateActivity.getReloadButton(owner.activity).setVisibility(View.VISIBLE);
        AppUpdateActivity.getReloadButton(owner.activity).setText("继续下载");
    }

}
