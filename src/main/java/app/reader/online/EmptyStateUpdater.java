/*
 * Pushes the keyword and the search results into the page style. It then shows the header bar when
 * there are no results and hides it when there are some.
 */
package app.reader.online;

import android.view.View;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class EmptyStateUpdater implements Runnable {
    public final ChapterDownloadTask task;

    public EmptyStateUpdater(ChapterDownloadTask innest) {
        this.task = innest;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.getPageStyle(this.task.chapter).setResults(this.task.keyword, EpubReaderOnlineSubChapter.getSearchResults(this.task.chapter));
        // A null list and an empty list are handled the same way: both make the header bar
        // visible.
        if (EpubReaderOnlineSubChapter.getSearchResults(this.task.chapter) == null || EpubReaderOnlineSubChapter.getSearchResults(this.task.chapter).size() <= 0) {
            EpubReaderOnlineSubChapter.getHeaderBar(this.task.chapter).setVisibility(View.VISIBLE);
        } else {
            EpubReaderOnlineSubChapter.getHeaderBar(this.task.chapter).setVisibility(View.GONE);
        }
    }
}
