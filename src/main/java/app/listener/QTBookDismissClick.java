/*
 * Click handler that dismisses the dialog currently shown on the QT book screen, reached through
 * the detail adapter's activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class QTBookDismissClick implements View.OnClickListener {
    public QTBookDismissClick(QTBookActivity.DetailAdapter holder) {
        this.holder = holder;
    }

    public final QTBookActivity.DetailAdapter holder;

    @Override
    public void onClick(View v) {
        QTBookActivity.getShownDialog(holder.activity).dismiss();
    }
}
