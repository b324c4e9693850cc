/*
 * Receives a Volley response holding a question bank's text, strips the byte order mark and parses
 * it into an offline bank record. A parsed record is cached under "3_" plus the request URL, so
 * URL abc gives key 3_abc, and the row at the stored position is redrawn. A null parse leaves both
 * the cache and the row untouched.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.DownloadActivity_V2;

import app.net.JsonParser;
import app.exam.model.OffLineTikuBean;

public class DownloadResponseListener implements
		Response.Listener {
	public final DownloadActivity_V2 activity;
	public final String url;
	public final int position;

	public DownloadResponseListener(DownloadActivity_V2 v,
							 String s, int i) {
		activity = v;
		url = s;
		position = i;
	}

	@Override
	public void onResponse(Object response) {
		String data = (String) response;
		try {
			String s = JsonParser.removeBom(data);
			OffLineTikuBean bean = JsonParser.parseTiku(activity.activity,
					s);
			if (bean != null) {
				DownloadActivity_V2.getItemCache(activity).put("3_" + url,
						bean);
				DownloadActivity_V2.getAdapter(activity).notifyItemChanged(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
