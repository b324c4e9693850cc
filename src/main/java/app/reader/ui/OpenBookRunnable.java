package app.reader.ui;

import android.app.Activity;
import android.text.TextUtils;

import app.net.JsonParser;

import com.android.volley.Response;
import com.tools.bean.BookBean;

/**
 * The book-detail answer for a book whose addresses were not cached: parsing it stores netDir,
 * netCover, netPrice and netPlat, and the book is then opened with the captured arguments.
 */
public final class OpenBookRunnable implements Response.Listener<String> {
    public final String bookId;
    public final Activity activity;
    public final boolean isBuy;
    public final boolean isNeedUpdate;
    public final int chapIndex;
    public final boolean recordFileSize;

    public OpenBookRunnable(String bookId, Activity activity, boolean isBuy, boolean isNeedUpdate, int chapIndex, boolean recordFileSize) {
        this.bookId = bookId;
        this.activity = activity;
        this.isBuy = isBuy;
        this.isNeedUpdate = isNeedUpdate;
        this.chapIndex = chapIndex;
        this.recordFileSize = recordFileSize;
    }

    @Override
    public void onResponse(String response) {
        try {
            BookBean book = JsonParser.parseBookInfo(JsonParser.removeBom(response), bookId);
            // Without the addresses launchEpubReader would only ask again.
            if (book == null
                    || TextUtils.isEmpty(PrefsStore.getLocalJson(activity, bookId + "netDir"))
                    || TextUtils.isEmpty(PrefsStore.getLocalJson(activity, bookId + "netCover"))
                    || TextUtils.isEmpty(PrefsStore.getLocalJson(activity, bookId + "netPrice"))) {
                DialogHelper.showMessage(activity, "获取图书信息失败");
                return;
            }
            BookHelper.launchEpubReader(activity, isBuy, bookId, isNeedUpdate, book, recordFileSize, chapIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
