/*
 * Click handler that dismisses the dialog currently shown by the QTBookActivity owning the given
 * detail adapter. That dialog must be non-null at click time.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class QTBookCloseClickListener implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter adapter;

    public QTBookCloseClickListener(QTBookActivity.DetailAdapter detailAdapter) {
        this.adapter = detailAdapter;
    }

    @Override
    public void onClick(View v) {
        QTBookActivity.getShownDialog(adapter.activity).dismiss();
    }
}
