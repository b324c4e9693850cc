/*
 * Volley error callback that hides the activity's speekTab view whenever its request fails; the
 * error itself is ignored.
 */
package app.listener;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.BookInfoBaseActivity;

public class BookInfoBaseErrorListener implements Response.ErrorListener{

	public final BookInfoBaseActivity activity;
	
	public BookInfoBaseErrorListener(BookInfoBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.speekTab.setVisibility(View.GONE);
	}

}
