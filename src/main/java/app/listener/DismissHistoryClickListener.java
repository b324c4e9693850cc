/*
 * Closes the dialog of NewHistoryActivity, reached through the owning target's adapter, when the
 * bound view is tapped.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

public class DismissHistoryClickListener implements View.OnClickListener {
	public final HistoryDialogTarget owner;
	public DismissHistoryClickListener(HistoryDialogTarget qg) {
		this.owner = qg;
	}
	@Override
	public void onClick(View view) {
        NewHistoryActivity.getDialog(owner.adapter.activity).dismiss();
	}
}
