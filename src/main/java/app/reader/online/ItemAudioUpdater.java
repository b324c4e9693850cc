/*
 * Runnable that points a video poster in a cached chapter item at a local file, looking the item
 * up by the owning ImageLoadTask's chapter index. It does nothing when that item isn't cached or
 * its page isn't ready yet.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

import app.reader.anim.TextUtils2;

public class ItemAudioUpdater implements Runnable {
   public final String itemId;
   public final ImageLoadTask owner;
   public final String filePath;

   public ItemAudioUpdater(ImageLoadTask owner, String filePath, String itemId) {
      this.owner = owner;
      this.filePath = filePath;
      this.itemId = itemId;
   }

   @Override
   public void run() {
      String path = TextUtils2.newBuilderFrom("file://").append(this.filePath).toString();
      EpubReaderItem item = EpubReaderOnlineSubChapter.getItemCache(this.owner.owner.chapter).get(this.owner.chapterIndex);
      if (item != null && item.isPageReady()) {
         item.replaceVideoPoster(this.itemId, path);
      }
   }
}
