/*
 * UI-thread step posted by ItemSyncTask that removes the deleted note's selection from a page
 * item, using the id of that task's note.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;

public class ItemRefreshTask implements Runnable{
    public final ItemSyncTask owner;
    public final EpubReaderItem item;

    public ItemRefreshTask(ItemSyncTask syncTask, EpubReaderItem contentItem) {
        this.owner = syncTask;
        this.item = contentItem;
    }

    @Override
    public void run() {
        this.item.deleteSelection(this.owner.resource.id);
    }

}
