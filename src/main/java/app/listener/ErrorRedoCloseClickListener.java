/*
 * Dismisses the error-redo screen's dialog on tap, reaching the activity through the
 * ErrorRedoItemListener it holds.
 */
package app.listener;

import android.view.View;

import com.example.stk.ErrorRedoNewActivity;

public class ErrorRedoCloseClickListener implements View.OnClickListener {
	public final ErrorRedoItemListener holder;

	public ErrorRedoCloseClickListener(ErrorRedoItemListener nd) {
		holder = nd;
	}
	@Override
	public void onClick(View v) {
		ErrorRedoNewActivity.getDialog(holder.activity).dismiss();
	}
}
