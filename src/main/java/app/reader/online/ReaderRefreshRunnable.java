/*
 * Runnable that updates the page layout for the bridge owner's chapter index, with the stored
 * start and end and both flags false. It does this through the owner's read-view listener, cast to
 * ChapterPageListener; the cast throws if the listener is another type.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;

public class ReaderRefreshRunnable implements Runnable {
    public final EpubReaderItem.JsBridge bridge;
    public final int start;
    public final int end;
    
    public ReaderRefreshRunnable(EpubReaderItem.JsBridge bridge, int start, int end) {
        super();
        this.bridge = bridge;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        ((ChapterPageListener)EpubReaderItem.getReadViewListener(this.bridge.owner)).updatePageLayout(EpubReaderItem.getChapIndexOf(this.bridge.owner), this.start, this.end, false, false);
    }
}
