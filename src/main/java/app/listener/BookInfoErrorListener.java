/*
 * Volley error callback for the book info screen. It reacts to any failed request by showing the
 * shared network-error message on the screen's host activity and ignores the error's details.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.BookInfoBaseActivity;
import app.net.FormStringRequest;

public class BookInfoErrorListener implements Response.ErrorListener {
	public final BookInfoBaseActivity activity;
	public BookInfoErrorListener(BookInfoBaseActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		FormStringRequest.showNetworkError(BookInfoBaseActivity.getHostActivity(activity));
	} 
}
