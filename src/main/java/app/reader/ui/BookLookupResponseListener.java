/*
 * Handles a book lookup response for WebBridge. The BOM is stripped and the JSON is parsed into a
 * BookBean for the requested id. A usable book is stored in DownloadDao under the current user key
 * flag and its chapter page is opened with the given path. Any other result, or any exception
 * thrown along the way, shows the same not-found message.
 */
package app.reader.ui;

import com.android.volley.Response;
import com.tools.bean.BookBean;

import app.net.JsonParser;
import app.store.DownloadDao;

public class BookLookupResponseListener implements Response.Listener<String> {
    public final String bookId;
    public final String bookPath;
    public final WebBridge owner;

    public BookLookupResponseListener(final WebBridge owner, final String bookId,
                               final String bookPath) {
        this.owner = owner;
        this.bookId = bookId;
        this.bookPath = bookPath;
    }

    @Override
    public void onResponse(final String response) {
        try {
            final BookBean book = JsonParser.parseBookInfo(JsonParser.removeBom(response), this.bookId);
            // The page is opened when the book parses and run_number is 1; a record is inserted
            // first only when no record exists for this user flag. Otherwise, the not-found
            // message is shown.
            if (book != null && book.getRun_number() == 1) {
                if (!DownloadDao.getInstance(WebBridge.getActivity(this.owner)).hasRecordOrDefault(book.getId(), PrefsStore.getUserKeyFlag(WebBridge.getActivity(this.owner)))) {
                    // The new record stores literal 0 and 0 after the user flag, isDownload as 1
                    // or 0, and false after the version. A null book_file_back is stored as an
                    // empty string.
                    DownloadDao.getInstance(WebBridge.getActivity(this.owner))
                            .insertBook(book.getId(), book.getName(), book.getBook_file(), PrefsStore.getUserKeyFlag(WebBridge.getActivity(this.owner)),
                            0, 0, book.isDownload() ? 1 : 0, book.getPic(), book.getVersion(), false, book.getPackageType(),
                            book.getPackageCount(), book.getBook_file_back() != null ? book.getBook_file_back() : "", book.getTotal_pages(), book.getFree_pages());
                }
                WebBridge.openChapterPage(this.owner, book.getId(), this.bookPath);
            } else {
                DialogHelper.showMessage(WebBridge.getActivity(this.owner), "没找到这本书，请稍后再试");
            }
        } catch (Exception e) {
            DialogHelper.showMessage(WebBridge.getActivity(this.owner), "没找到这本书，请稍后再试");
        }
    }
}
