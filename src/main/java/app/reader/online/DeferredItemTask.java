/*
 * Runs on the UI thread after ImageLoadTask's downloads. If the cached item for that task's
 * chapter index exists and its page is ready, it redraws the item's video posters.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class DeferredItemTask implements Runnable{
    public final ImageLoadTask owner;

    public DeferredItemTask(ImageLoadTask loadTask) {
        this.owner = loadTask;
    }

    @Override
    public void run() {
        EpubReaderItem item = EpubReaderOnlineSubChapter.getItemCache(owner.owner.chapter).get(this.owner.chapterIndex);
        if (item != null && item.isPageReady()) {
            item.displayVideoPosterAgain();
        }
    }

}
