/*
 * Runnable that refreshes the current page of the chapter reader it holds, on whatever thread runs
 * it.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ReaderStartTask implements Runnable{
    public final EpubReaderOnlineSubChapter chapter;

    public ReaderStartTask(EpubReaderOnlineSubChapter _chapter) {
        this.chapter = _chapter;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.refreshCurrentPage(this.chapter);
    }

}
