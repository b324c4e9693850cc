/*
 * Strips a BOM from the response string. It then hands this listener and the JSON to a
 * WrongQuestionSyncTask, run through DisplayUtil's executor rather than inside the callback.
 */
package app.exam.sync;

import app.common.DisplayUtil;
import app.net.JsonParser;

import com.android.volley.Response;

public class DecodedResponseListener implements Response.Listener {
	public final PracticeFragment owner;
	public final String url;
	public final String name;

	public DecodedResponseListener(PracticeFragment owner, String url,
			String name) {
		this.owner = owner;
		this.url = url;
		this.name = name;
	}

	@Override
	public void onResponse(Object arg0) {
		String json = JsonParser.removeBom(((String) arg0));
		DisplayUtil.getExecutor().execute(new WrongQuestionSyncTask(this,json));
	}
}
