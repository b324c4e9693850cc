/*
 * UI-thread step that redraws one note on a page item through resumeBookNote; ItemSyncTask posts
 * one for each nearby note after a deletion. Failures are printed, and the sync task argument is
 * not kept.
 */
package app.reader.online;

import app.model.Highlight;
import com.solbeno.view.EpubReaderItem;

public class ItemDownloadTask implements Runnable {
    public final EpubReaderItem item;
    public final Highlight entry;

    public ItemDownloadTask(ItemSyncTask syncTask, EpubReaderItem contentItem, Highlight note) {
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
