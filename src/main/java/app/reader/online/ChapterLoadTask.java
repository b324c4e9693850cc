/*
 * Runs the page item's script with the book title, once it is executed as a Runnable; the listener
 * gives it access to the chapter that holds the title.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ChapterLoadTask implements Runnable {
    public final EpubReaderItem item;
    public final ChapterPageListener listener;

    public ChapterLoadTask(ChapterPageListener patronVar, EpubReaderItem epubReaderItem) {
        this.listener = patronVar;
        this.item = epubReaderItem;
    }

    @Override
    public void run() {
        this.item.runScript(EpubReaderOnlineSubChapter.getBookTitle(this.listener.chapter));
    }
}
