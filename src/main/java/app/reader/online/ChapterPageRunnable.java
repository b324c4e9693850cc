/*
 * Runnable that tells the reader's current item to prepare the next spoken piece from the stored
 * index, reaching the reader through the ScrollCallback owner's chapter.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ChapterPageRunnable implements Runnable {
    public final ScrollCallback owner;
    public final int index;
    
    public ChapterPageRunnable(ScrollCallback owner, int index) {
        super();
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.getCurrentItem(this.owner.chapter).prepareSpeakingNextNew(this.index);
    }
}
