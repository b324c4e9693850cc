package app.listener;

import android.view.View;
import android.widget.CheckBox;

import com.example.stk.SelectListActivity;
import com.tools.bean.PaperPrintBean;

/**
 * The "select all" box: checked selects every row (the head row excluded), unchecked clears the
 * selection; the list is redrawn and the selection handed to the activity.
 */
public class SelectAllClickListener implements View.OnClickListener {
	public final SelectListActivity activity;

	public SelectAllClickListener(SelectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SelectListActivity.PaperPrintAdapter adapter = SelectListActivity.getAdapter(activity);
		adapter.selectedItems.clear();
		if (((CheckBox) v).isChecked()) {
			for (int i = 0; i < adapter.items.size(); i++) {
				PaperPrintBean p = adapter.items.get(i);
				if (p != null) {
					adapter.selectedItems.put(i, p);
				}
			}
		}
		adapter.notifyDataSetChanged();
		SelectListActivity.refresh(activity, adapter.selectedItems);
	}
}
