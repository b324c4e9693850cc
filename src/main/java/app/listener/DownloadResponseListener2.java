/*
 * Parses one page of the download list response and appends its "list" array to the activity's
 * adapter, together with a flag that says whether this is the last page.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.DownloadActivity_V2;

import app.common.DisplayUtil;

import org.json.JSONArray;

/**
 * Response listener that adds a page of records to the adapter of
 * DownloadActivity_V2.
 */
public class DownloadResponseListener2 implements Response.Listener {
	public final DownloadActivity_V2 activity;
	public DownloadResponseListener2(DownloadActivity_V2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		String result = (String) response;
		try {

			JSONArray array = DisplayUtil.getJsonArray(result, "list");
			// A response without a "list" array appends nothing.
			if (array != null) {
				// 用来控制分页
				Integer count = DisplayUtil.getInteger(DisplayUtil.parseJson(result), "pageCount", 0);
				boolean isLastPage;
				// The load counts as last when pageCount lies between 0 and the adapter's current
				// page. For example, pageCount 3 with page 3 is last, and pageCount 5 with page 2
				// is not. A missing pageCount reads as 0, so it counts as last whenever page is 0
				// or more.
				if (count >= 0 && count <= DownloadActivity_V2.getAdapter(activity).page) {
					isLastPage = true;
				} else {
					isLastPage = false;
				}
				DownloadActivity_V2.getAdapter(activity).appendData(array, isLastPage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
