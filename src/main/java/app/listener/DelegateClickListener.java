/*
 * Forwards a click to the holder's content view through performClick, so the row reacts as if its
 * content were tapped; the adapter argument is not stored.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class DelegateClickListener implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter.DetailViewHolder holder;
    public DelegateClickListener(QTBookActivity.DetailAdapter qtBookPager,
                                 QTBookActivity.DetailAdapter.DetailViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.getContentView().performClick();
    }
}
