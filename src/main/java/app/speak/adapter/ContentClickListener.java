package app.speak.adapter;

import android.view.View;

/**
 * The reply text takes its own taps (for the name link); a tap elsewhere on it counts as a tap on
 * the reply row.
 */
public class ContentClickListener implements View.OnClickListener {

	public final FriendSpeakAdapter.ReplyAdapter adapter;
	public final FriendSpeakAdapter.ReplyAdapter.ReplyHolder holder;

	public ContentClickListener(FriendSpeakAdapter.ReplyAdapter adapter, FriendSpeakAdapter.ReplyAdapter.ReplyHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.rootLayout.performClick();
	}
}
