/*
 * Holds an item and an x/y offset pair, and passes them to EpubReaderItem.waitForLayoutHeight when
 * run.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;

public class ScrollToRunnable implements Runnable {
    public final EpubReaderItem item;
    public final int offsetX;
    public final int offsetY;

    public ScrollToRunnable(EpubReaderItem item, int offsetX, int offsetY) {
        this.item = item;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        EpubReaderItem.waitForLayoutHeight(item, offsetX, offsetY);
    }
}
