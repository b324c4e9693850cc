/*
 * Checks a book-info reply for one book. When the parsed book exists and is not marked as bought,
 * it sets the book's buy state to 0 in the local download store for the current user key.
 */
package app.reader.ui;

import android.app.Activity;

import app.net.JsonParser;
import app.store.DownloadDao;

import com.android.volley.Response;
import com.tools.bean.BookBean;

public final class OrderStatusListener implements Response.Listener<String> {
    public final String bookId;
    public final Activity activity;

    public OrderStatusListener(String bookId, Activity activity) {
        this.bookId = bookId;
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            BookBean book = JsonParser.parseBookInfo(JsonParser.removeBom(response), bookId);
            // A null parse result or a bought book leaves the store unchanged.
            if (book != null && !book.isBuy()) {
                DownloadDao.getInstance(activity).updateBuyState(bookId, PrefsStore.getUserKeyFlag(activity), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
