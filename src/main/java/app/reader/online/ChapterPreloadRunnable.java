package app.reader.online;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Posted when a chapter has loaded or the current chapter changed (the reader's refresh task):
 * makes sure the chapters next to the current one are created and loaded, at least one page
 * each way.
 */
public class ChapterPreloadRunnable implements Runnable {
    public final EpubReaderOnlineSubChapter chapter;

    public ChapterPreloadRunnable(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void run() {
        EpubReaderItem item = EpubReaderOnlineSubChapter.getCurrentItem(this.chapter);
        if (item != null && item.isPageReady()) {
            this.chapter.preloadChapter(item, 1);
            this.chapter.preloadPreviousChapter(item, 1);
        }
    }
}
