/*
 * Click handler that dismisses the dialog the book screen is currently showing, reaching that
 * screen through the play listener's adapter.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class DismissClickListener implements View.OnClickListener {
	public final QTBookPlayClickListener dialogListener;

	public DismissClickListener(QTBookPlayClickListener listener) {
		this.dialogListener = listener;
	}

	@Override
	public void onClick(View view) {
		QTBookActivity.getShownDialog(dialogListener.adapter.activity).dismiss();
	}
}
