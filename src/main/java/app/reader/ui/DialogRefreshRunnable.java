/*
 * Refreshes the pay-check dialog shared through ToolsUtil for an OrderStatusChecker. It rebuilds
 * the dialog when the dialog or its view is missing, or when another activity owns it. It then
 * passes status 1 if the dialog is not showing and 3 if it already is.
 */
package app.reader.ui;

import android.app.Dialog;

import com.tools.util.ToolsUtil;

public class DialogRefreshRunnable implements Runnable {
    public final OrderStatusChecker task;

    public DialogRefreshRunnable(final OrderStatusChecker task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (ToolsUtil.dialog == null || ToolsUtil.dialogView == null || task.activity != ToolsUtil.dialog.getOwnerActivity()) {
            ToolsUtil.createPayCheckDialog(task.activity);
        }

        final Dialog dialog = ToolsUtil.dialog;
        // The dialog is read after any rebuild, so a newly created dialog normally counts as not
        // showing.
        if (dialog == null || !dialog.isShowing()) {
            DialogHelper.updatePayStatus(task.activity, ToolsUtil.dialog, ToolsUtil.dialogView, 1, task.dialogCallback);
        } else {
            DialogHelper.updatePayStatus(task.activity, ToolsUtil.dialog, ToolsUtil.dialogView, 3, task.dialogCallback);
        }
    }
}
