/*
 * On a Volley error, shows a try-again-later network message on the host activity and dismisses
 * the activity's loading dialog if one is showing.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.BookInfoActivity;
import app.reader.ui.DialogHelper;

public class BookInfoErrorListener3 implements Response.ErrorListener{
	
	public final BookInfoActivity activity;
	
	public BookInfoErrorListener3(BookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		DialogHelper.showMessage(BookInfoActivity.getHostActivity(activity), "网络不给力哦，请稍后重试");
		// The null and isShowing checks let this run whether or not a loading dialog exists.
		if(activity.loadingHelper!=null&&activity.loadingHelper.isShowing()){
			activity.loadingHelper.dismiss();
		}
	}

}
