/*
 * Cancel handler for the dialog shown by QTBookActivity; it only dismisses that dialog, reached
 * through owner.adapter.activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class QTBookDismissClickListener implements View.OnClickListener{
	
	public final PlayClickListener owner;

	public QTBookDismissClickListener(PlayClickListener owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		QTBookActivity.getShownDialog(this.owner.adapter.activity).dismiss();
	}

}
