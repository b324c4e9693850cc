/*
 * Click handler that only dismisses QTBookActivity's shown dialog, found through the parent play
 * listener's adapter.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class QTBookDismissOnlyListener implements View.OnClickListener {
    public final QTBookPlayClickListener parent;

    public QTBookDismissOnlyListener(QTBookPlayClickListener qTBookPlayClickListener) {
        this.parent = qTBookPlayClickListener;
    }

    @Override
    public void onClick(View v) {
        QTBookActivity.getShownDialog(parent.adapter.activity)
                .dismiss();
    }
}
