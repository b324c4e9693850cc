/*
 * Runnable that asks the reader's current item to prepare its spoken content at the configured
 * text size, reaching the reader through the ScrollCallback owner's chapter.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ChapterLoadRunnable implements Runnable {
    public final ScrollCallback owner;
    
    public ChapterLoadRunnable(ScrollCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.getCurrentItem(this.owner.chapter).prepareSpeakingContentNew(EpubReaderOnlineSubChapter.getPageConfig(this.owner.chapter).textSize);
    }
}
