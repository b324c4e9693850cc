/*
 * Answer to the sync prompt shown by SyncCheckListener: confirming starts syncing on that
 * listener's PracticeFragment, and cancelling does nothing.
 */
package app.exam.sync;

import app.reader.ui.ActionCallback;

public class SyncCallback implements ActionCallback {
	public final SyncCheckListener owner;

	public SyncCallback(SyncCheckListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		PracticeFragment.runShowSyncing(owner.activity);
	}

	@Override
	public void onCancel() {
	}

}
