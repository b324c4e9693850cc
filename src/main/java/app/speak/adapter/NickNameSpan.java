package app.speak.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tools.bean.ReplyBean;

/**
 * The replier's name in a reply: keeps its colour, drops the link underline, and a tap goes where a
 * tap on the replier's head goes.
 */
public class NickNameSpan extends ClickableSpan {

	public final FriendSpeakAdapter.ReplyAdapter adapter;
	public final ReplyBean reply;

	public NickNameSpan(FriendSpeakAdapter.ReplyAdapter adapter, ReplyBean reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		adapter.outer.checkUserId(reply.getUserID(), reply.getNickName());
	}
}
