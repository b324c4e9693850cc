package app.ui.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.EpubReaderOnlineSubChapterActivity;

import app.net.FormStringRequest;

/**
 * The book-detail refresh of EpubReaderOnlineSubChapterActivity failed: the reader keeps the
 * cached details and tells the user about the network.
 */
public class EpubChapterErrorListener implements Response.ErrorListener {
    public final EpubReaderOnlineSubChapterActivity activity;

    public EpubChapterErrorListener(EpubReaderOnlineSubChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(activity.activity);
    }
}
