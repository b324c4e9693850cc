/*
 * Closes the dialog that QTBookActivity is showing when the bound view is tapped, reaching the
 * activity through the owning dialog listener.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class DismissBookClickListener implements View.OnClickListener {
	public final QTBookDialogListener owner;
	public DismissBookClickListener(QTBookDialogListener qj) {
		this.owner = qj;
	}
	@Override
	public void onClick(View view) {
        QTBookActivity.getShownDialog(owner.outer.activity).dismiss();
	}
}
