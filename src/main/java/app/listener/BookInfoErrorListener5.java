/*
 * Volley error handler that ignores the error and marks the book as ready, so a failed request
 * ends the same way as a reply with no covers.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.BookInfoBaseActivity;

public class BookInfoErrorListener5 implements Response.ErrorListener {
	public final BookInfoBaseActivity activity;
	public BookInfoErrorListener5(BookInfoBaseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.onBookReady();
	}
}
