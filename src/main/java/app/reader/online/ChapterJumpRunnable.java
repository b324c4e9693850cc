/*
 * Moves the reader to a chapter and highlights the spoken content at a character offset. If the
 * chapter lies past the free range, it shows the purchase dialog and closes the TTS panel instead
 * of moving. The reader's page loader, item cache and page configuration are all reached through
 * the ScrollCallback owner's chapter.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ChapterJumpRunnable implements Runnable {
    public final ScrollCallback owner;
    public final int index;
    public final int offset;
    
    public ChapterJumpRunnable(ScrollCallback owner, int index, int offset) {
        super();
        this.owner = owner;
        this.index = index;
        this.offset = offset;
    }

    @Override
    public void run() {
        // indexOfChapter gives the chapter's position in the list, and positions at or above
        // freeCount are paid. For example, with freeCount 3, position 3 is blocked.
        if(EpubReaderOnlineSubChapter.indexOfChapter(this.owner.chapter, this.index) >= EpubReaderOnlineSubChapter.getPageLoader(this.owner.chapter).freeCount) {
            // The dialog is not reopened while one is already on screen, but the return below
            // still stops the jump either way.
            if((EpubReaderOnlineSubChapter.getLimitDialog(this.owner.chapter) == null) || (!EpubReaderOnlineSubChapter.getLimitDialog(this.owner.chapter).isShowing())) {
                EpubReaderOnlineSubChapter.showBuyDialogFor(this.owner.chapter, null);
                EpubReaderOnlineSubChapter.getTtsPanel(this.owner.chapter).closePanel();
            }
            return;
        }

        EpubReaderOnlineSubChapter.scrollItemTo(this.owner.chapter, this.index, -1f);
        // The item is read from the cache after scrolling and may still be missing, in which case
        // no highlight is shown.
        EpubReaderItem item = EpubReaderOnlineSubChapter.getItemCache(this.owner.chapter).get(this.index);
        if(item != null) {
            item.showSpeakingContentNew(this.offset, EpubReaderOnlineSubChapter.getPageConfig(this.owner.chapter).textSize);
        }
    }
}
