package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

/**
 * Cancels deleting a practice record: the dialog closes.
 */
public class PracticeDeleteCancel implements View.OnClickListener {
	public final PracticeDeleteClickListener holder;

	public PracticeDeleteCancel(PracticeDeleteClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		NewHistoryActivity.getDialog(holder.adapterHolder.activity).dismiss();
	}
}
