/*
 * Click listener that starts a sync of practice records for the history screen on every click.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

public class HistoryClickListener implements View.OnClickListener {
	public final NewHistoryActivity activity;
	public HistoryClickListener(NewHistoryActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		NewHistoryActivity.callSyncPracticeRecords(activity);
	}
}
