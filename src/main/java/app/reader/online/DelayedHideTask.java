/*
 * When run, sets the chapter's menu to not visible.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class DelayedHideTask implements Runnable {
    public final EpubReaderOnlineSubChapter chapter;

    public DelayedHideTask(EpubReaderOnlineSubChapter innest) {
        this.chapter = innest;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.setMenuVisible(this.chapter, false);
    }
}
