package app.reader.online;

import android.text.TextUtils;
import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Shows the buy state set by setBuy: the buy button as setChapters shows it, and the catalog's
 * free count (all chapters once bought).
 */
public class BuyStateRunnable implements Runnable {
    public final EpubReaderOnlineSubChapter chapter;

    public BuyStateRunnable(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void run() {
        boolean bought = EpubReaderOnlineSubChapter.isFromCache(this.chapter);
        if (this.chapter.buyButton != null) {
            this.chapter.buyButton.setVisibility(bought || !TextUtils.isEmpty(this.chapter.bookId) ? View.INVISIBLE : View.VISIBLE);
        }
        if (EpubReaderOnlineSubChapter.getChapterAdapter(this.chapter) != null) {
            EpubReaderOnlineSubChapter.getChapterAdapter(this.chapter).updateFreeCount(bought);
        }
    }
}
