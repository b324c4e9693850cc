/*
 * Deletes one saved practice record on tap. It closes the dialog, removes the item from the papers
 * list and the screen, and shows the empty view when none remain. It then clears the record's
 * stored entries in PrefsStore under the current plan id.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

import app.reader.ui.PrefsStore;

public class NewHistoryDeleteClickListener implements View.OnClickListener {
	public final HistoryClearClickListener holder;

	public NewHistoryDeleteClickListener(HistoryClearClickListener ng) {
		holder = ng;
	}
	@Override
	public void onClick(View v) {
		try {
			NewHistoryActivity.getDialog(holder.adapterHolder.activity).dismiss();
			// The id is read before the item is removed. Storage is cleared only after the list
			// has changed, so a storage failure still leaves the row gone from the screen.
			String recordId = holder.item.id;
			holder.adapterHolder.papers.remove(holder.item);
			NewHistoryActivity.getRememberAdapter(holder.adapterHolder.activity).notifyItemRemoved(holder.adapter);
			// holder.adapter holds the removed row's position. The count runs from that position
			// to the new end, so every later row rebinds.
			NewHistoryActivity.getRememberAdapter(holder.adapterHolder.activity).notifyItemRangeChanged(holder.adapter,
					holder.adapterHolder.getItemCount() - holder.adapter);
			if (holder.adapterHolder.papers.size() == 0)
				NewHistoryActivity.getEmptyView(holder.adapterHolder.activity).setVisibility(View.VISIBLE);

			PrefsStore.removeQuestionRecord(NewHistoryActivity.getActivity(holder.adapterHolder.activity),
					NewHistoryActivity.getQuestionPlanId(holder.adapterHolder.activity), recordId);
			PrefsStore.saveRecordIndex(NewHistoryActivity.getActivity(holder.adapterHolder.activity),
					NewHistoryActivity.getQuestionPlanId(holder.adapterHolder.activity), recordId, -1, "remember");
			PrefsStore.savePaperUserIndex(NewHistoryActivity.getActivity(holder.adapterHolder.activity),
					NewHistoryActivity.getQuestionPlanId(holder.adapterHolder.activity), recordId, 0, "remember");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
