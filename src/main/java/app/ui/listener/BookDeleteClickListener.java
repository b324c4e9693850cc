package app.ui.listener;

import android.view.View;

import com.example.stk.QTBookActivity;
import com.tools.bean.ChildEntity;

import app.reader.ui.BookHelper;
import app.reader.ui.PrefsStore;
import app.store.DownloadDao;

/**
 * "删除" behind a book row of QTBookActivity: drops the book's download task and cached files,
 * marks it not downloaded, and slides the row back.
 */
public class BookDeleteClickListener implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter adapter;
    public final ChildEntity entity;
    public final QTBookActivity.DetailAdapter.DetailViewHolder holder;

    public BookDeleteClickListener(QTBookActivity.DetailAdapter adapter, ChildEntity entity,
                                   QTBookActivity.DetailAdapter.DetailViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            QTBookActivity activity = adapter.activity;
            String bookId = entity.book.getId();
            BookHelper.removeFromQueue(activity, bookId);
            BookHelper.cleanupBookDir(activity, bookId);
            DownloadDao.getInstance(activity).updateProgress(bookId, PrefsStore.getUserKeyFlag(activity), 0,
                    entity.book.isBuy() ? 1 : 0, 0);
            // Zip books show their state with openState 0, epub books with 1 (as when bound).
            String bookFile = entity.book.getBook_file();
            adapter.showDownloadState(holder, bookFile != null && bookFile.endsWith(".zip") ? 0 : 1);
            int[] location = new int[2];
            holder.getDeleteText().getLocationOnScreen(location);
            holder.getHorizontalScrollView().smoothScrollBy(location[0] - adapter.screenWidth, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
