/*
 * Closes the download state's dialog and then starts installing the APK at its stored path for its
 * activity; when the dialog is null or already hidden, neither step runs.
 */
package app.reader.ui;

import android.app.Dialog;

import com.tools.util.ToolsUtil;

public class DismissDialogTask implements Runnable {
    public final DownloadState downloadState;

    public DismissDialogTask(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    @Override
    public void run() {
        Dialog dialog = downloadState.dialog;
        if (dialog != null && dialog.isShowing()) {
            downloadState.dialog.dismiss();
            DownloadState state = downloadState;
            ToolsUtil.installApk(state.activity, state.apkPath);
        }
    }
}
