package app.reader.ui;

import android.app.Activity;

import app.net.FormStringRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The book-detail request made before opening a book failed: the network message is shown.
 */
public final class OpenBookErrorListener implements Response.ErrorListener {
    public final Activity activity;

    public OpenBookErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(activity);
    }
}
