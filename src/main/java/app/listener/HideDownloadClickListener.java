/*
 * On click, hides products for the current friend id through PrefsStore, notifies observers
 * registered on the sc_new_ebook_down content URI of the change, then finishes the activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.HideActivity;
import com.tools.util.MyContentProvider;

import app.reader.ui.PrefsStore;

public class HideDownloadClickListener implements View.OnClickListener {
	public final HideActivity activity;

	public HideDownloadClickListener(HideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PrefsStore.hideProduct(HideActivity.getActivity(activity), PrefsStore.getFriendId(HideActivity.getActivity(activity)));
		HideActivity.getActivity(activity).getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_ebook_down"), null);
		activity.finish();
	}
}
