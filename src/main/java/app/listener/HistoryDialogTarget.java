package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

/**
 * A tap anywhere on a record row does what the row's action text does.
 */
public class HistoryDialogTarget implements View.OnClickListener {
	public final NewHistoryActivity.PaperListAdapter adapter;
	public final NewHistoryActivity.PaperListAdapter.PaperViewHolder holder;

	public HistoryDialogTarget(NewHistoryActivity.PaperListAdapter adapter, NewHistoryActivity.PaperListAdapter.PaperViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.actionText.performClick();
	}
}
