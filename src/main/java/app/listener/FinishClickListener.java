/*
 * Click listener that closes the history screen by finishing the activity returned by
 * NewHistoryActivity.getActivity.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

public class FinishClickListener implements View.OnClickListener {
	public final NewHistoryActivity activity;
	public FinishClickListener(NewHistoryActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		NewHistoryActivity.getActivity(activity).finish();
	}
}
