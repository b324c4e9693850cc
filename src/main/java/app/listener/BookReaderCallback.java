/*
 * Download listener for books in a QTBookActivity detail list. It relays finish, error and
 * progress events to the UI thread by posting small runnables on the owning activity, and shows
 * the book name as a message when a download starts. Progress posts are throttled through a
 * last-refresh timestamp kept on the activity, so at most one progress update is posted per 200
 * ms.
 */
package app.listener;

import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;
import app.reader.ui.ResultCodes;

import com.example.stk.QTBookActivity;

public class BookReaderCallback implements BookHelper.DownloadListener {

    public final QTBookActivity.DetailAdapter owner;

    public BookReaderCallback(QTBookActivity.DetailAdapter detailAdapter) {
        this.owner = detailAdapter;
    }

    @Override
    public void onBookFinish(String bookName, String path) {
        try {
            String msg = bookName + ":" + path;
            try {
                int code10 = ResultCodes.CODE_10;
                int code11 = ResultCodes.CODE_11;
            } catch (Exception e) {
            }
            // View updates for the finished book are posted with runOnUiThread, so this callback
            // can be called from any thread.
            QTBookActivity.getActivity(owner.activity).runOnUiThread(new QTBookScrollRunnable2(this, bookName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBookError(String bookName) {
        try {
            String msg = bookName + ":";
            try {
                int code10 = ResultCodes.CODE_10;
                int code11 = ResultCodes.CODE_11;
            } catch (Exception e) {
            }
            // Errors are relayed the same way, carrying only the book name.
            QTBookActivity.getActivity(owner.activity).runOnUiThread(new ScrollToKeywordTask(this, bookName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBookStart(String bookName) {
        DialogHelper.showMessage(QTBookActivity.getActivity(owner.activity), bookName);
    }

    @Override
    public void onBookProgress(String bookName, float progress) {
        try {
            long now = System.currentTimeMillis();
            // throttle progress updates to one per 200 ms
            if (now - QTBookActivity.getLastRefreshTime(owner.activity) < 200L) {
                return;
            }
            // The timestamp is updated only after a post, so skipped events do not move the
            // window; e.g. events at 0, 150 and 210 ms post at 0 and 210.
            QTBookActivity.getActivity(owner.activity).runOnUiThread(new QTBookScrollRunnable3(this, bookName, progress));
            QTBookActivity.setLastRefreshTime(owner.activity, now);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
