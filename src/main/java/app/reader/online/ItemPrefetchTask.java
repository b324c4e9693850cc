/*
 * UI-thread step that passes one note to the page item's resumeBookNote and prints any exception;
 * the highlight task argument is accepted but not kept.
 */
package app.reader.online;

import app.model.Highlight;
import com.solbeno.view.EpubReaderItem;

public class ItemPrefetchTask implements Runnable {
    public final EpubReaderItem item;
    public final Highlight entry;

    public ItemPrefetchTask(ItemHighlightTask highlightTask, EpubReaderItem contentItem, Highlight note) {
        this.item = contentItem;
        this.entry = note;
    }

    @Override
    public void run() {
        try {
            this.item.resumeBookNote(this.entry);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
