package app.speak.adapter;

import android.view.View;

/**
 * A long press on a comment's text offers to copy it.
 */
public class ItemLongClickListener implements View.OnLongClickListener {

	public final FriendSpeakAdapter adapter;
	public final FriendSpeakAdapter.FriendSpeakHolder holder;

	public ItemLongClickListener(FriendSpeakAdapter adapter, FriendSpeakAdapter.FriendSpeakHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.showCopyDialog(FriendSpeakAdapter.FriendSpeakHolder.getContentText(holder));
		return true;
	}
}
