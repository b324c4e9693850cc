/*
 * Finishes hiding a product row once its slide-back has run. It saves the hide setting for the
 * item's question id under the user's friend id, removes the row through the dismiss adapter, and
 * notifies observers of the sc_new_ebook_down content URI.
 */
package app.listener;

import com.example.stk.HideActivity;
import com.tools.util.MyContentProvider;

import app.reader.ui.PrefsStore;

public class HideDeleteRunnable implements Runnable {
	public final HideItemClickListener2 holder;

	public HideDeleteRunnable(HideItemClickListener2 me) {
		holder = me;
	}
	@Override
	public void run() {
		PrefsStore.saveProductHide(
				HideActivity.getActivity(holder.holder.activity),
				PrefsStore.getFriendId(HideActivity.getActivity(holder.holder.activity)), 3,
				holder.item.questionID, 0);
		HideActivity.getPositions(holder.holder.activity).add(holder.position);
		HideActivity.getDismissAdapter(holder.holder.activity).deleteItems(HideActivity.getPositions(holder.holder.activity));
		// Clearing the shared positions list stops this row from being passed to deleteItems again
		// on the next removal.
		HideActivity.getPositions(holder.holder.activity).clear();
		// 通知数据库刷新数据
		HideActivity.getActivity(holder.holder.activity)
				.getContentResolver()
				.notifyChange(
						MyContentProvider
								.buildUri("sc_new_ebook_down"),
						null);
	}
}
