package app.reader.ui;

import android.app.Dialog;

import com.tools.util.ToolsUtil;

public class DismissDialogTask implements Runnable {
    public final DialogHolder holder;

    public DismissDialogTask(DialogHolder dialogHolder) {
        this.holder = dialogHolder;
    }

    @Override
    public void run() {
        Dialog dialog = holder.downloadState.dialog;
        // Installs only if the dialog was still showing, so running again after dismissal does
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            holder.downloadState.dialog.dismiss();
            DownloadState state = holder.downloadState;
            ToolsUtil.installApk(state.activity, state.apkPath);
        }
    }
}
