/*
 * Sends a signed POST request that adds the current book to the user's collection when the collect
 * control is tapped. The click builds form fields from the activity's platNum, its bookId and the
 * stored user id, and signs them with an MD5 token. It then queues a Volley request on the shared
 * queue. Success goes to FavoriteResponseListener and failure to BookInfoErrorResponseListener,
 * and both are given this listener.
 */
package app.listener;

import android.view.View;

import com.android.volley.Request;
import com.example.stk.BookInfoBaseActivity;
import com.example.stk.SCApplication;
import com.tools.util.ToolsUtil;

import app.net.FormStringRequest;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.ApiConstants;

import java.util.HashMap;
import java.util.Map;

public class AddCollectionClickListener implements View.OnClickListener {
	public final BookInfoBaseActivity activity;
	public AddCollectionClickListener(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View view) {
		try {
            ToolsUtil.runOnUiWithView(BookInfoBaseActivity.getHostActivity(activity), view, 1000);
			Map<String, String> httpParams = new HashMap<>();
            httpParams.put("platCode", this.activity.platNum);
            httpParams.put("productID", this.activity.bookId);
            httpParams.put("userID", PrefsStore.getFriendId(BookInfoBaseActivity.getHostActivity(activity)));
			// The token is the MD5 hex of "AddCollection_" + platNum + "_" + bookId + "_" + userId
			// + "_" + a fixed suffix. For example, platNum 7, bookId 42 and user 9 hash
			// "AddCollection_7_42_9_" followed by the suffix. The same values as the form fields
			// are used in the same order.
			StringBuilder token = new StringBuilder();
			token.append("AddCollection");
			token.append("_");
            token.append(this.activity.platNum);
			token.append("_");
            token.append(this.activity.bookId);
			token.append("_");
            token.append(PrefsStore.getFriendId(BookInfoBaseActivity.getHostActivity(activity)));
			token.append("_");
			token.append("YOUR_TOKEN_SALT");
			String tokenStr = token.toString();
			String md5 = Md5Utils.md5Hex(tokenStr);
            httpParams.put("token", md5);
            FormStringRequest.logParams("接口", ApiConstants.addCollectionUrl, httpParams, "添加收藏");
            FormStringRequest request = new FormStringRequest(httpParams, Request.Method.POST, ApiConstants.addCollectionUrl,
					new FavoriteResponseListener(this), new BookInfoErrorResponseListener(this));
			SCApplication.requestQueue.add(request);
        } catch (Exception e) {
			e.printStackTrace();
		}

	}
}
