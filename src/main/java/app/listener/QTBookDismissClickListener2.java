/*
 * Click handler that dismisses the dialog currently held by the QTBookActivity behind the detail
 * adapter; it expects that dialog to be set when clicked.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class QTBookDismissClickListener2 implements View.OnClickListener {

    public final QTBookActivity.DetailAdapter owner;

    public QTBookDismissClickListener2(QTBookActivity.DetailAdapter detailAdapter) {
        this.owner = detailAdapter;
    }

    @Override
    public void onClick(View v) {
        QTBookActivity.getShownDialog(owner.activity).dismiss();
    }
}
