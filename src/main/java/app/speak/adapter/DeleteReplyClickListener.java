package app.speak.adapter;

import android.view.View;


/**
 * The "删 除" entry of a reply: closes the dialog and deletes the reply from its comment row.
 */
public class DeleteReplyClickListener implements View.OnClickListener {

	public final ItemClickListener item;

	public DeleteReplyClickListener(ItemClickListener item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		FriendSpeakAdapter.ReplyAdapter replyAdapter = item.adapter;
		FriendSpeakAdapter adapter = replyAdapter.outer;
		adapter.dialog.dismiss();
		int speakPosition = FriendSpeakAdapter.ReplyAdapter.getPosition(replyAdapter);
		View row = adapter.listView.getChildAt(speakPosition - adapter.listView.getFirstVisiblePosition());
		if (row == null) {
			return;
		}
		FriendSpeakAdapter.ReplyAdapter.deleteReply(replyAdapter, (FriendSpeakAdapter.FriendSpeakHolder) row.getTag(),
				adapter.friendSpeaks.get(speakPosition), item.position);
	}
}
