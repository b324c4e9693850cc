/*
 * Handles the string body of a book-detail request. The body has any byte-order mark stripped and
 * is parsed into a BookBean for the requested id. On success the bean goes into the activity's
 * item cache, and when showPopup is set the book is opened anchored to the given view. A null
 * parse or a thrown exception shows a server-error message instead.
 */
package app.listener;

import android.view.View;

import com.android.volley.Response;
import com.example.stk.DownloadActivity_V2;
import com.tools.bean.BookBean;

import app.net.FormStringRequest;
import app.net.JsonParser;

import org.json.JSONObject;

/** Response listener for book detail request in DownloadActivity_V2. */
public class BookResponseListener implements Response.Listener
{
    public final DownloadActivity_V2 activity;
    public final String bookId;
    public final boolean showPopup;
    public final View anchorView;
    public final JSONObject extra;

    public BookResponseListener(DownloadActivity_V2 activity, String bookId,
                          boolean showPopup, View anchorView, JSONObject extra)
    {
        this.activity = activity;
        this.bookId = bookId;
        this.showPopup = showPopup;
        this.anchorView = anchorView;
        this.extra = extra;
    }

    @Override
    public void onResponse(Object response)
    {
        // The cast sits outside the try, so a non-String response propagates as a
        // ClassCastException instead of reaching the catch below.
        String jsonStr = (String) response;
        try
        {
            String jsonData = JsonParser.removeBom(jsonStr);
            BookBean book = JsonParser.parseBookInfo(jsonData, bookId);
            if (book != null)
            {
                // The cache key is "1_" followed by the book id, so id 42 is stored under "1_42".
                // The bean is cached before openBook is called.
                DownloadActivity_V2.getItemCache(activity).put("1_" + bookId, book);
                // When showPopup is false, the response only fills the cache and opens nothing.
                if (showPopup)
                {
                    DownloadActivity_V2.openBook(activity, anchorView, extra);
                }
            }
            else
            {
                // A null parse is reported with the same server-error message as an exception.
                FormStringRequest.showServerError(activity.activity);
            }
            // The loading dialog is dismissed after both success and a null parse; when an
            // exception is thrown earlier in the block, the catch below dismisses it.
            if (DownloadActivity_V2.getLoadingDialog(activity) != null
                    && DownloadActivity_V2.getLoadingDialog(activity).isShowing())
            {
                DownloadActivity_V2.getLoadingDialog(activity).dismiss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FormStringRequest.showServerError(activity.activity);
            if (DownloadActivity_V2.getLoadingDialog(activity) != null
                    && DownloadActivity_V2.getLoadingDialog(activity).isShowing())
            {
                DownloadActivity_V2.getLoadingDialog(activity).dismiss();
            }
        }
    }
}
