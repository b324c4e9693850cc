/*
 * Handles the security-domain response. It strips a byte-order mark and stores the raw text
 * locally under the security domain URL key, but only when the text parses into a list.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.EpubReaderOnlineSubChapterActivity;
import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;

import java.util.List;

public class SubChapterResponseListener implements Response.Listener<String> {
	public final EpubReaderOnlineSubChapterActivity activity;
	public SubChapterResponseListener(EpubReaderOnlineSubChapterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(String arg0) {
		arg0 = JsonParser.removeBom(arg0);
		List<String> listDirs = JsonParser.parseSecurityDomains(arg0);
		// A null parse result leaves any previously stored copy untouched.
		if(listDirs != null){
			// 成功获取到防盗链的域名列表了，存起来
			PrefsStore.putLocalJson(activity.activity, ApiConstants.securityDomainUrl, arg0);
		}
	}
}
