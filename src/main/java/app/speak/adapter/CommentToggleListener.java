package app.speak.adapter;

import android.view.View;

/**
 * A tap on the quoted text works like the quote switch beside it.
 */
public class CommentToggleListener implements View.OnClickListener {

	public final FriendSpeakAdapter adapter;
	public final FriendSpeakAdapter.FriendSpeakHolder holder;

	public CommentToggleListener(FriendSpeakAdapter adapter, FriendSpeakAdapter.FriendSpeakHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.switchQuotesLayout.performClick();
	}
}
