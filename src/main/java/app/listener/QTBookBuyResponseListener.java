/*
 * Volley listener that applies a book-info reply to the QT book screen's purchase state. The reply
 * is BOM-stripped and parsed for the current book id. If it says the book is bought, the bean is
 * marked bought and the download table gets a row marked bought. Otherwise a locally stored paid
 * flag can still mark it bought. The adapter, the video player and the loading dialog are then
 * updated, and any exception is printed.
 */
package app.listener;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.store.DownloadDao;

import com.android.volley.Response;
import com.example.stk.QTBookActivity;
import com.tools.bean.BookBean;
import com.tools.bean.ChildEntity;

import java.util.ArrayList;

public class QTBookBuyResponseListener implements Response.Listener {

    public QTBookBuyResponseListener(QTBookActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    public final QTBookActivity activity;
    public final String savePath;

    @Override
    public void onResponse(Object obj) {
        String json = (String) obj;
        try {
            json = JsonParser.removeBom(json);
            BookBean result = JsonParser.parseBookInfo(json, QTBookActivity.getBookBean(activity).getId());
            if (result != null && result.isBuy()) {
                QTBookActivity.getBookBean(activity).setBuy(true);
                // insertBook runs only when no row exists for this id and save path, so a repeat
                // reply adds no duplicate.
                if (!DownloadDao.getInstance(QTBookActivity.getActivity(activity)).hasRecordOrDefault(
                        QTBookActivity.getBookBean(activity).getId(), savePath)) {
                    DownloadDao.getInstance(QTBookActivity.getActivity(activity)).insertBook(
                            QTBookActivity.getBookBean(activity).getId(), QTBookActivity.getBookBean(activity).getName(), QTBookActivity.getBookBean(activity).getBook_file(),
                            savePath, 0, 1, QTBookActivity.getBookBean(activity).isDownload() ? 1 : 0, QTBookActivity.getBookBean(activity).getPic(),
                            QTBookActivity.getBookBean(activity).getVersion(), false, QTBookActivity.getBookBean(activity).getPackageType(), QTBookActivity.getBookBean(activity).getPackageCount(),
                            QTBookActivity.getBookBean(activity).getBook_file_back() != null ? QTBookActivity.getBookBean(activity).getBook_file_back() : "",
                            QTBookActivity.getBookBean(activity).getTotal_pages(), QTBookActivity.getBookBean(activity).getFree_pages());
                }
                // Runs whether or not a row was just inserted, so an existing row is also set to
                // bought (1) with the current package type.
                DownloadDao.getInstance(QTBookActivity.getActivity(activity)).updateBuyAndPackage(
                        QTBookActivity.getBookBean(activity).getId(), savePath, 1, QTBookActivity.getBookBean(activity).getPackageType());
            } else if (PrefsStore.isPaidBook(QTBookActivity.getActivity(activity), QTBookActivity.getBookBean(activity).getId())) {
                QTBookActivity.getBookBean(activity).setBuy(true);
            }
            ArrayList<ChildEntity> list = QTBookActivity.getDetailAdapter(activity).items;
            // A null list counts as size 0, so the adapter is notified only when it has items.
            if ((list != null ? list.size() : 0) > 0) {
                QTBookActivity.getDetailAdapter(activity).notifyDataSetChanged();
            }
            if (QTBookActivity.getVideoPlayer(activity) != null) {
                QTBookActivity.getVideoPlayer(activity).updatePurchaseState(QTBookActivity.getBookBean(activity));
            }
            if (QTBookActivity.getLoadingDialog(activity) != null && QTBookActivity.getLoadingDialog(activity).isShowing()) {
                QTBookActivity.getLoadingDialog(activity).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
