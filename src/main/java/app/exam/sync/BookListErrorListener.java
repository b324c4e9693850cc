/*
 * Handles a failed book-list request for BookListFragment. It shows the network error prompt and
 * then dismisses the fragment's progress dialog if that dialog exists and is showing.
 */
package app.exam.sync;

import android.app.Dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.net.FormStringRequest;

public class BookListErrorListener implements Response.ErrorListener {

    public final BookListFragment bookListFragment;

    public BookListErrorListener(BookListFragment myBookFrag) {
        this.bookListFragment = myBookFrag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(BookListFragment.getHostActivity(this.bookListFragment));
        // Loading Dismiss
        Dialog progressDialog = this.bookListFragment.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.bookListFragment.progressDialog.dismiss();
        }
    }
}
