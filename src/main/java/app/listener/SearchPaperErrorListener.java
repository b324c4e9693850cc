/*
 * Handles a failed search-page request. It schedules the activity's load-more task to run again
 * after 3000 ms. Only if the loading dialog is showing does it dismiss the dialog and show the
 * network-error message, so a failure with no dialog showing stays silent.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.OnSearchPaperActivity;

import app.net.FormStringRequest;

public class SearchPaperErrorListener implements Response.ErrorListener {
    public final SearchPageRunnable holder;

    public SearchPaperErrorListener(SearchPageRunnable h) {
        this.holder = h;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            holder.activity.handler.postDelayed(
                    OnSearchPaperActivity.getLoadMoreTask(holder.activity), 3000);
            if (OnSearchPaperActivity.getLoadingDialog(holder.activity) != null
                    && OnSearchPaperActivity.getLoadingDialog(holder.activity).isShowing()) {
                OnSearchPaperActivity.getLoadingDialog(holder.activity).dismiss();
                FormStringRequest.showNetworkError(holder.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
