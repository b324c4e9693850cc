/*
 * Builds the catalogue URL for the current book, loads it in the contents WebView and then shows
 * the content tab.
 */
package app.listener;

import android.view.View;

import app.reader.ui.ApiConstants;
import com.example.stk.BookInfoActivity;

public class BookInfoLoadRunnable implements Runnable {
    public final BookInfoLoadTask task;
    public BookInfoLoadRunnable(BookInfoLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The query is appended straight onto bookCatalogUrl with no separator added. For bookId
        // 12 and type 3, the appended part is id=12&type=3.
        final String bookContentsUrl = ApiConstants.bookCatalogUrl + "id=" +
                task.activity.bookId + "&type=" +
                BookInfoActivity.getBookType(task.activity);
        task.activity.contentsWebView.loadUrl(bookContentsUrl);
        task.activity.contentTab.setVisibility(View.VISIBLE);
    }
}
