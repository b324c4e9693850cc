/*
 * Handles the track list response in the reading screen. It strips a BOM, stops refreshing, and
 * parses the tracks, showing the empty view when the first page has none. It then sets the
 * paginator from the page count and gives it the list.
 */
package app.listener;

import android.view.View;

import com.android.volley.Response;
import com.example.stk.ReadingActivity;
import com.tools.bean.TrackEntity;
import app.net.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class TrackListResponseListener implements Response.Listener<String> {
	public final ReadingActivity activity;
	public TrackListResponseListener(ReadingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(String arg0) {
		arg0 = JsonParser.removeBom(arg0);
		if(ReadingActivity.getRefreshView(activity).isRefreshing()){
			ReadingActivity.getRefreshView(activity).setRefreshing(false);
		}
		ArrayList<TrackEntity> list = JsonParser.parseTracks(arg0);
		if(list.size() <= 0){
			if(ReadingActivity.getPageIndex(activity) == 0){
				ReadingActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
			}
		}

		// A missing "page" object or unparsable JSON leaves totalCount at 0, which is handled the
		// same as a single page.
		int totalCount = 0;
		try {
			JSONObject json = new JSONObject(arg0);
			if(json.has("page")){
				totalCount = json.getJSONObject("page").getInt("PageCount");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// One page or fewer sets page to -1; more than one sets it to 1 and calls checkLoadMore
		// before the data is set.
		if(totalCount <= 1){
			
			ReadingActivity.getPaginator(activity).page = -1;
		}else{
			ReadingActivity.getPaginator(activity).page = 1;
			ReadingActivity.getPaginator(activity).checkLoadMore();
		}
		ReadingActivity.getPaginator(activity).setData(list);
	}
}
