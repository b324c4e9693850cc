/*
 * Runnable that holds an item and a script string and, when run, passes the string to the item's
 * runScript.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;

public class ReaderItemLoadTask implements Runnable {
    public final EpubReaderItem item;
    public final String text;
    public ReaderItemLoadTask(EpubReaderItem epubReaderItem, String str) {
        this.item = epubReaderItem;
        this.text = str;
    }
    @Override
    public void run() {
        this.item.runScript(this.text);
    }
}
