/*
 * Dismisses the history screen's dialog on tap, reaching the activity through the
 * HistoryClearClickListener's adapterHolder.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

public class NewHistoryCloseClickListener implements View.OnClickListener {
	public final HistoryClearClickListener holder;

	public NewHistoryCloseClickListener(HistoryClearClickListener ng) {
		holder = ng;
	}
	@Override
	public void onClick(View v) {
		NewHistoryActivity.getDialog(holder.adapterHolder.activity).dismiss();
	}
}
