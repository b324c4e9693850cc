/*
 * Click listener that dismisses the dialog currently shown by the QTBookActivity that owns the
 * given DetailAdapter.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter holder;

    public DismissDialogListener(QTBookActivity.DetailAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        QTBookActivity.getShownDialog(holder.activity).dismiss();
    }
}
