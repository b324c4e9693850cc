/*
 * Finishes a history sync on the activity. It optionally reloads the locally stored records,
 * clears the syncing flag, and closes any open dialog with a completion message.
 */
package app.listener;

import app.reader.ui.DialogHelper;
import com.example.stk.NewHistoryActivity;

public class HistorySyncRunnable implements Runnable
{
	public final NewHistorySaveTask outer;
	public final Boolean showDialog;

	public HistorySyncRunnable(NewHistorySaveTask outer, Boolean showDialog)
	{
		this.outer = outer;
		this.showDialog = showDialog;
	}

	@Override
	public void run()
	{
		if (showDialog)
			NewHistoryActivity.callLoadLocalRemembers(outer.owner.activity);
		NewHistoryActivity.setSyncing(outer.owner.activity, false);
		// The completion message appears only if the dialog is still showing, whatever the value
		// of showDialog.
		if (NewHistoryActivity.getDialog(outer.owner.activity) != null && NewHistoryActivity.getDialog(outer.owner.activity).isShowing())
		{
			NewHistoryActivity.getDialog(outer.owner.activity).dismiss();
			DialogHelper.showMessage(NewHistoryActivity.getActivity(outer.owner.activity), "同步完成");
		}
	}
}
