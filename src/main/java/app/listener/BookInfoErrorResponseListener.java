/*
 * Volley error listener paired with AddCollectionClickListener: on any request failure it shows
 * the shared network error on the host activity of the holder's book info screen.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.BookInfoBaseActivity;

import app.net.FormStringRequest;

public class BookInfoErrorResponseListener implements Response.ErrorListener {
        public BookInfoErrorResponseListener(AddCollectionClickListener a) {
            this.holder = a;
        }

        @Override
        public void onErrorResponse(VolleyError arg0) {
            FormStringRequest.showNetworkError(BookInfoBaseActivity.getHostActivity(holder.activity));
        }

		public final AddCollectionClickListener holder;
}
