package app.speak.adapter;

import android.view.View;

/**
 * A long press on a reply's text offers to copy it.
 */
public class ReplyLongClickListener implements View.OnLongClickListener {

	public final FriendSpeakAdapter.ReplyAdapter adapter;
	public final FriendSpeakAdapter.ReplyAdapter.ReplyHolder holder;

	public ReplyLongClickListener(FriendSpeakAdapter.ReplyAdapter adapter, FriendSpeakAdapter.ReplyAdapter.ReplyHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.outer.showCopyDialog(holder.contentText);
		return true;
	}
}
