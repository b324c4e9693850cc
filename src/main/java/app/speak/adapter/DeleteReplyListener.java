package app.speak.adapter;

import android.text.TextUtils;

import com.android.volley.Response;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;

/**
 * Reply of DeleteReply. The reply is already gone from the list; a refusal shows the server's
 * message.
 */
public class DeleteReplyListener implements Response.Listener<String> {

	public final FriendSpeakAdapter.ReplyAdapter adapter;

	public DeleteReplyListener(FriendSpeakAdapter.ReplyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResponse(String response) {
		String[] result = JsonParser.parseResultStatus(JsonParser.removeBom(response));
		if (result != null && "0".equals(result[0]) && !TextUtils.isEmpty(result[1])) {
			DialogHelper.showMessage(adapter.outer.activity, result[1]);
		}
	}
}
