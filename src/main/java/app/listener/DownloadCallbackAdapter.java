package app.listener;

import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;

import com.example.stk.DownloadActivity_V2;
import com.tools.util.ToolsUtil;

/**
 * Adapts the DownloadListener callback for book download progress.
 */
public class DownloadCallbackAdapter implements BookHelper.DownloadListener {
    public final DownloadActivity_V2.BookListAdapter holder;

    public DownloadCallbackAdapter(DownloadActivity_V2.BookListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onBookFinish(String productId, String sizeInfo) {
        // On finish, the state is 0 when the downloader no longer lists the product and 2 otherwise;
        // progress resets to 0.
        holder.updateProgressByProductId(productId, DownloadActivity_V2.getDownloadStore(holder.owner).indexOfEntry(productId) < 0 ? 0 : 2, 0);
    }

    @Override
    public void onBookError(String productId) {
        // State 3 is reported for a failed product.
        holder.updateProgressByProductId(productId, 3, 0);
    }

    @Override
    public void onBookStart(String bookId) {
        DialogHelper.showMessage(holder.owner.activity, bookId);
    }

    @Override
    public void onBookProgress(String productId, float percent) {
        // Updates that isDoubleClick rejects within its 500 ms window are skipped. State 1 carries
        // the truncated percent, so 42.9 becomes 42.
        if (ToolsUtil.isDoubleClick(holder.owner.topView, 500)) {
            return;
        }
        holder.updateProgressByProductId(productId, 1, (int) percent);
    }
}
