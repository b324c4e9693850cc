/*
 * Handles a book-info response for one list item: it strips a BOM, parses a BookBean for key,
 * caches the bean and refreshes the row at position.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.DownloadActivity_V2;
import com.tools.bean.BookBean;
import app.net.JsonParser;

public class DownloadResponseListener3 implements Response.Listener<String>{
	
	
	public final DownloadActivity_V2 activity;
	public final String key;
	public final int position;
	
	public DownloadResponseListener3(DownloadActivity_V2 activity, String key, int position){
		this.activity = activity;
		this.key = key;
		this.position = position;
	}

	@Override
	public void onResponse(String response) {
		try{
			String newJson = JsonParser.removeBom(response);
			BookBean book = JsonParser.parseBookInfo(newJson, key);
			// A null parse result leaves the cache and the row unchanged.
			if(book!=null){
				// The cache key is "1_" followed by key, e.g. "1_123" for key "123".
				DownloadActivity_V2.getItemCache(activity).put("1_"+key, book);
				DownloadActivity_V2.getAdapter(activity).notifyItemChanged(position);
			}
		}catch (Exception e) {
			// Parse or cache failures are only logged, and the row is not refreshed.
			e.printStackTrace();
		}
	}
	
}
