/*
 * Scrolls the chapter to the item before index, passing -1.0F as the scroll value. It then calls
 * replaceCoverUrl on the given item with the book title.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class PreviousPageTask implements Runnable {
    public final int index;
    public final EpubReaderItem item;
    public final ChapterPageListener listener;

    public PreviousPageTask(ChapterPageListener patronVar, int i, EpubReaderItem epubReaderItem) {
        this.listener = patronVar;
        this.index = i;
        this.item = epubReaderItem;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.scrollItemTo(this.listener.chapter, this.index - 1, -1.0F);
        this.item.replaceCoverUrl(EpubReaderOnlineSubChapter.getBookTitle(this.listener.chapter));
    }
}
