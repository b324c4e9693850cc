package app.speak.adapter;

import android.view.View;

import com.tools.bean.ReplyBean;

/**
 * A tap on a replier's head goes to FriendSpeakAdapter.checkUserId.
 */
public class UserHeadClickListener implements View.OnClickListener {

	public final FriendSpeakAdapter.ReplyAdapter adapter;
	public final ReplyBean reply;

	public UserHeadClickListener(FriendSpeakAdapter.ReplyAdapter adapter, ReplyBean reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		adapter.outer.checkUserId(reply.getUserID(), reply.getNickName());
	}
}
