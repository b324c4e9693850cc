package app.reader.online;

import app.reader.anim.TextUtils2;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class FileUrlRunnable implements Runnable {
    public final ImageDownloadTask owner;
    public final String filePath;
    public final String tag;
    
    public FileUrlRunnable(ImageDownloadTask owner, String filePath, String tag) {
        super();
        this.owner = owner;
        this.filePath = filePath;
        this.tag = tag;
    }

    @Override
    public void run() {
        String url = TextUtils2.newBuilderFrom("file://").append(this.filePath).toString();
        EpubReaderItem item = EpubReaderOnlineSubChapter.getItemCache(this.owner.listener.chapter).get(this.owner.retryCount);
        // If the cache has no item at that index, nothing is replaced.
        if(item != null) {
            item.replaceImageUrl2(this.tag, url);
        }
    }
}
