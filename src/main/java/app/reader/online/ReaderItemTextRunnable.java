/*
 * Runnable that passes the stored script text to the reader item's runSpeakingScript, so the call
 * can be posted and run later.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;

public class ReaderItemTextRunnable implements Runnable {
    public final EpubReaderItem item;
    public final String text;
    
    public ReaderItemTextRunnable(EpubReaderItem item, String text) {
        super();
        this.item = item;
        this.text = text;
    }
    
    @Override
    public void run() {
        item.runSpeakingScript(this.text);
    }
}
