/*
 * Forwards a click to the view holder's content view through performClick, so that view's own
 * click handling runs as if it had been tapped directly.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class ClickTriggerListener implements View.OnClickListener {

    public final QTBookActivity.DetailAdapter.DetailViewHolder target;

    public ClickTriggerListener(QTBookActivity.DetailAdapter host, 
                                QTBookActivity.DetailAdapter.DetailViewHolder viewHolder) {
        this.target = viewHolder;
    }

    @Override
    public void onClick(View v) {
        target.getContentView().performClick();
    }
}
