/*
 * Volley error callback for the book info request: it reports a network error, shows the refresh
 * layout in place of the scroll view, and dismisses the loading helper.
 */
package app.listener;

import android.view.View;

import app.net.FormStringRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.BookInfoActivity;

public class BookInfoErrorListener4 implements Response.ErrorListener {
    public final BookInfoActivity activity;

    public BookInfoErrorListener4(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(BookInfoActivity.getHostActivity(activity));
        activity.refreshLayout.setVisibility(View.VISIBLE);
        activity.scrollView.setVisibility(View.GONE);
        // The helper may never have been created, so it is checked for null before its showing
        // state.
        if (activity.loadingHelper != null && activity.loadingHelper.isShowing()) {
            activity.loadingHelper.dismiss();
        }
    }
}
