/*
 * Closes the owner activity's loading dialog only if it exists and is showing, so a call when it
 * is absent or already closed does nothing.
 */
package app.listener;

import android.app.Dialog;

/**
 * 若对话框正在显示，则将其关闭。
 */
public class DismissDialogTask implements Runnable {
	public final CoverGenListener owner;
	public DismissDialogTask(CoverGenListener s) {
		this.owner = s;
	}
	@Override
	public void run() {
		// 关闭对话框
		Dialog dialog2 = this.owner.activity.loadingHelper;
		if (dialog2 != null && dialog2.isShowing()) {
            this.owner.activity.loadingHelper.dismiss();
		}
	}
}
