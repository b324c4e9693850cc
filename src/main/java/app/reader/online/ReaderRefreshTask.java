package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * UI-thread step that refreshes the page flip view after its page numbers changed.
 */
public class ReaderRefreshTask implements Runnable{
    public final ChapterPageListener owner;

    public ReaderRefreshTask(ChapterPageListener pageListener) {
        this.owner = pageListener;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.getPageFlipView(owner.chapter).startRefresh(false);
    }
}
