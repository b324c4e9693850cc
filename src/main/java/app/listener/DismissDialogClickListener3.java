/*
 * Click listener that dismisses the dialog currently shown by the QTBookActivity that owns the
 * given DetailAdapter.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class DismissDialogClickListener3 implements View.OnClickListener {
	public final QTBookActivity.DetailAdapter owner;
	public DismissDialogClickListener3(QTBookActivity.DetailAdapter owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		QTBookActivity.getShownDialog(owner.activity).dismiss();
	}
}
