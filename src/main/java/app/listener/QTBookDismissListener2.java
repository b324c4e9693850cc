/*
 * Click handler that dismisses the dialog currently shown by QTBookActivity, reached through the
 * video list adapter's activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class QTBookDismissListener2 implements View.OnClickListener {
    public final QTBookActivity.VideoListAdapter holder;

    public QTBookDismissListener2(QTBookActivity.VideoListAdapter videoListAdapter) {
        this.holder = videoListAdapter;
    }

    @Override
    public void onClick(View v) {
        QTBookActivity.getShownDialog(holder.activity).dismiss();
    }
}
