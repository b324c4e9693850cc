package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * The rest of resumeReader, 100 ms after the pages resumed: reads the current page again.
 */
public class ResumeRunnable implements Runnable {
    public final EpubReaderOnlineSubChapter chapter;

    public ResumeRunnable(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.refreshCurrentPage(this.chapter);
    }
}
