package app.listener;

import com.android.volley.Response;
import com.example.stk.BookInfoBaseActivity;

import app.net.JsonParser;

import java.util.ArrayList;

/**
 * Builds the cover list from the section names, the image URLs, or the section URLs.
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
			// With no section names and no images, the book is marked ready immediately.
			if (activity.sectionNames == null && images.size() < 1) {
				activity.onBookReady();
			} else {
				sectionList = new ArrayList<>();
				// When present, section names are always the first entry.
				if (activity.sectionNames != null) {
					sectionList.add(activity.sectionNames);
				}
				// Image URLs take precedence over sectionUrls. Each URL becomes an entry of {url,
				// ""}.
				if (images.size() > 0) {
					for (String url : images) {
						sectionList.add(new String[] { url, "" });
					}
				} else if (activity.sectionUrls != null) {
					sectionList.add(activity.sectionUrls);
				}
				BookInfoBaseActivity.showCoverList(activity, sectionList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
