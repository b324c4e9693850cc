/*
 * Handles one page of reading tracks. It advances the paginator's page and reads PageCount, then
 * either marks paging as finished or checks for more. Finally it appends the parsed tracks and
 * clears the loading flag.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.ReadingActivity;
import com.tools.bean.TrackEntity;

import java.util.ArrayList;

import org.json.JSONObject;

import app.net.JsonParser;

public class ReadingTrackResponseListener implements Response.Listener<String> {

	public final ReadingActivity activity;

	public ReadingTrackResponseListener(ReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String result) {
		int pageCount = 0;
		result = JsonParser.removeBom(result);
		// The page is incremented before the end check. For example, page 2 becomes 3, and with
		// PageCount 3 the page is then set to -1.
		ReadingActivity.getPaginator(activity).page++;

		try {
			JSONObject jObj = new JSONObject(result);
			if (jObj.has("page")) {
				pageCount = jObj.getJSONObject("page").getInt("PageCount");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// A missing or unparsable page count leaves pageCount at 0, which never ends paging here.
		if (pageCount > 0 && pageCount <= ReadingActivity.getPaginator(activity).page) {
			ReadingActivity.getPaginator(activity).page = -1;
		} else {
			ReadingActivity.getPaginator(activity).checkLoadMore();
		}

		ArrayList<TrackEntity> parsed = JsonParser.parseTracks(result);
		ReadingActivity.getPaginator(activity).appendData(parsed);
		ReadingActivity.getPaginator(activity).loading = false;
	}
}
