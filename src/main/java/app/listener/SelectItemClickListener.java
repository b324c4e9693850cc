/*
 * Forwards a click on a child view to the row's own view, so the row's click handling runs as if
 * the row itself was tapped. The adapter argument is accepted but not stored.
 */
package app.listener;

import android.view.View;

import com.example.stk.SelectListActivity;

public class SelectItemClickListener implements View.OnClickListener {

    public final SelectListActivity.PaperPrintAdapter.PaperPrintViewHolder holder;
    public SelectItemClickListener(SelectListActivity.PaperPrintAdapter adapter, SelectListActivity.PaperPrintAdapter.PaperPrintViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.rowView.performClick();
    }
}
