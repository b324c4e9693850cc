/*
 * Runnable that first cancels the current item's search, then asks the reader's page listener,
 * cast to ChapterPageListener, to update the read progress.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ReaderStopRunnable implements Runnable {
    public final ScrollCallback owner;
    
    public ReaderStopRunnable(ScrollCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.getCurrentItem(this.owner.chapter).cancelSearch();
        ((ChapterPageListener)EpubReaderOnlineSubChapter.getPageListener(this.owner.chapter)).updateReadProgress();
    }
}
