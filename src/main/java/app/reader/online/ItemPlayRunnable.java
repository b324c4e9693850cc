/*
 * Runnable that redisplays the images of the cached reader item at the owner task's retryCount.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ItemPlayRunnable implements Runnable {
    public final ImageDownloadTask owner;
    
    public ItemPlayRunnable(ImageDownloadTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        EpubReaderItem item = EpubReaderOnlineSubChapter.getItemCache(this.owner.listener.chapter).get(this.owner.retryCount);
        // The redisplay happens only when the item exists and reports its page ready; otherwise
        // the item is left alone.
        if((item != null) && (item.isPageReady())) {
            item.displayImageAgain();
        }
    }
}
