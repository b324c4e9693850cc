/*
 * Toggles selection of one paper row in the print list, redraws that row and passes the updated
 * selection to the activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.SelectListActivity;
import com.tools.bean.PaperPrintBean;

public class PaperSelectClickListener implements View.OnClickListener {

    public final SelectListActivity.PaperPrintAdapter adapter;
    public final int position;
    public final PaperPrintBean bean;
    public PaperSelectClickListener(SelectListActivity.PaperPrintAdapter adapter, int position, PaperPrintBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }


    @Override
    public void onClick(View view) {
        // A row counts as selected when selectedItems holds a value for its position. Clicking an
        // unselected row stores its bean; clicking again removes it.
        if (adapter.selectedItems.get(position) == null) {
            adapter.selectedItems.put(position, bean);
        } else {
            adapter.selectedItems.remove(Integer.valueOf(position));
        }
        // Only this row is redrawn to show its new state.
        adapter.notifyItemChanged(position);
        // The activity receives the whole selection map, so it can update from the current set of
        // chosen papers.
        SelectListActivity.refresh(adapter.outer, adapter.selectedItems);
    }
}
