/*
 * Reads per-paper limits from a status "1" response into the presenter and caches them locally;
 * any parse error is printed and swallowed.
 */
package app.exam.paper;

import app.net.JsonParser;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

public class PaperCountListener implements Response.Listener {
	public final BasePaperPresenter paper;

    public PaperCountListener(final BasePaperPresenter paper) {
		this.paper = paper;
	}

	@Override
	public void onResponse(Object response) {
		final String json = JsonParser.removeBom((String) response);
		try {
			if (TextUtils.isEmpty(json)) return;
			final JSONObject rootJson = new JSONObject(json);
			final String status = rootJson.getString("status");
			if ("1".equals(status)) {
				final JSONObject dataJson = rootJson.getJSONArray("data").getJSONObject(0);
				// If the second parse fails, freeLimit is already updated but nothing is saved.
				paper.freeLimit = Integer.valueOf(dataJson.getString("PaperAnserNum"));
				paper.sampleLimit = Integer.valueOf(dataJson.getString("AllowVideoNum"));
				// Stored as "free,sample" (5 and 2 give "5,2") under the key paperId, menuButtonId
				// and zuoTiRightUrl concatenated.
				PrefsStore.putLocalJson(paper.context, paper.paperId + paper.menuButtonId
						+ ApiConstants.zuoTiRightUrl, paper.freeLimit + "," + paper.sampleLimit);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
