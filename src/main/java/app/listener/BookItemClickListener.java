/*
 * Handles a tap on a book row. For an EPUB it either shows the cached copy as opened, or starts,
 * pauses or resumes that book's download. For a zip it forwards the tap to the row's content view.
 * Two preference values stored under the book id decide whether an extraction is tried. The
 * adapter's download manager holds the per-book task and its paused flag.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import app.reader.ui.BookHelper;
import app.reader.ui.PrefsStore;
import com.example.stk.QTBookActivity;
import com.tools.bean.ChildEntity;

/**
 * 书籍点击监听器（处理EPUB打开逻辑）
 */
public class BookItemClickListener implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter adapter;
    public final ChildEntity entity;
    public final QTBookActivity.DetailAdapter.DetailViewHolder holder;
    
    public BookItemClickListener(QTBookActivity.DetailAdapter adapter, 
                                  ChildEntity entity, 
                                  QTBookActivity.DetailAdapter.DetailViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        try {
            // handle EPUB cache - use book ID as cache key
            String bookFile = entity.book.getBook_file();
            if (bookFile != null && bookFile.endsWith(".epub")) {
                // Both preference keys are the book id plus a fixed suffix; TextUtils.isEmpty
                // treats a null and an empty value alike.
                String netDir = PrefsStore.getLocalJson(QTBookActivity.getActivity(adapter.activity), entity.book.getId() + "netDir");
                String netCover = PrefsStore.getLocalJson(QTBookActivity.getActivity(adapter.activity), entity.book.getId() + "netCover");
                // Short-circuiting means prepareEpubCache runs only when both stored values are
                // present, and its false return is handled like a cache miss.
                if (TextUtils.isEmpty(netDir) || TextUtils.isEmpty(netCover)
                        || !BookHelper.prepareEpubCache(QTBookActivity.getActivity(adapter.activity), entity.book.getId(), netDir, netCover)) {
                    // not cached or extraction failed - check download task
                    int taskPosition = adapter.downloadManager.indexOfEntry(entity.book.getId());
                    // A negative index means this book has no download task yet, so one is created
                    // through the recent-list update.
                    if (taskPosition < 0) {
                        // first time - add to download manager
                        BookHelper.updateRecentList(QTBookActivity.getActivity(adapter.activity), false, entity.book.getId(), adapter.downloadListener);
                        adapter.showLoadingState(holder, 1);
                    } else {
                        // toggle pause/play state
                        if (adapter.downloadManager.taskList.get(taskPosition).paused) {
                            // Each tap on an existing task flips its paused flag, so repeated taps
                            // alternate between resuming and pausing.
                            adapter.downloadManager.taskList.get(taskPosition).paused = false;
                            adapter.showLoadingState(holder, 1);
                            BookHelper.notifyRecentChanged(QTBookActivity.getActivity(adapter.activity), adapter.downloadListener, adapter.downloadManager);
                        } else {
                            adapter.downloadManager.taskList.get(taskPosition).paused = true;
                            adapter.showPlayingState(holder, 1);
                        }
                    }
                } else {
                    // The cache is present and extracted, so the row switches to its opened state.
                    adapter.showOpenedState(holder, 1);
                }
            }
            // zip files: forward the click to the item's content view
            if (bookFile != null && bookFile.endsWith(".zip")) {
                // This check is separate from the EPUB one, but a file name cannot end in both
                // extensions, so at most one branch acts.
                holder.getContentView().performClick();
            }
        } catch (Exception e) {
            // Any exception, for example from a null book on the entity, is printed and the tap is
            // dropped.
            e.printStackTrace();
        }
    }
}
