/*
 * Runnable that keeps an item with start and end values and, when run, calls
 * EpubReaderItem.waitForLayoutHeight with exactly those three arguments.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;

public class ReaderItemSetRangeTask implements Runnable {
    public final EpubReaderItem item;
    public final int start;
    public final int end;
    public ReaderItemSetRangeTask(EpubReaderItem epubReaderItem, int start, int end) {
        this.item = epubReaderItem;
        this.start = start;
        this.end = end;
    }
    @Override
    public void run() {
        EpubReaderItem.waitForLayoutHeight(this.item, this.start, this.end);
    }
}
