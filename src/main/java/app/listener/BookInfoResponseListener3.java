package app.listener;

import com.android.volley.Response;
import com.example.stk.BookInfoBaseActivity;

import app.net.JsonParser;

import java.util.ArrayList;

/**
 * Reply of the cover-picture request: builds the cover list from the video cover, the image
 * URLs, or the fallback cover.
 */
public class BookInfoResponseListener3 implements Response.Listener<String> {
	public final BookInfoBaseActivity activity;
	public BookInfoResponseListener3(BookInfoBaseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(String response1) {
		try {
			String jsonStr = JsonParser.removeBom(response1);
			ArrayList<String[]> sectionList;
			ArrayList<String> images = JsonParser
					.parseImageUrls(jsonStr);
			// With no video cover and no images, the book is marked ready immediately.
			if (activity.coverVideoUrls == null && images.size() < 1) {
				activity.onBookReady();
			} else {
				sectionList = new ArrayList<>();
				// When present, the video cover is always the first entry.
				if (activity.coverVideoUrls != null) {
					sectionList.add(activity.coverVideoUrls);
				}
				// Image URLs take precedence over the fallback cover. Each URL becomes an entry of
				// {url, ""}.
				if (images.size() > 0) {
					for (String url : images) {
						sectionList.add(new String[] { url, "" });
					}
				} else if (activity.coverImageUrls != null) {
					sectionList.add(activity.coverImageUrls);
				}
				BookInfoBaseActivity.showCoverList(activity, sectionList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
