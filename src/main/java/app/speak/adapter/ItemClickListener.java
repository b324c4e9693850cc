package app.speak.adapter;

import android.view.View;

import com.tools.bean.ReplyBean;

import app.reader.ui.DialogHelper;

/**
 * A tap on one of the user's own replies offers to delete it.
 */
public class ItemClickListener implements View.OnClickListener {

	public final FriendSpeakAdapter.ReplyAdapter adapter;
	public final ReplyBean reply;
	public final int position;

	public ItemClickListener(FriendSpeakAdapter.ReplyAdapter adapter, ReplyBean reply, int position) {
		this.adapter = adapter;
		this.reply = reply;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.outer.userId.equals(reply.getUserID())) {
			adapter.outer.dialog = DialogHelper.showTextDialog(adapter.outer.activity, "删 除", new DeleteReplyClickListener(this));
		}
	}
}
