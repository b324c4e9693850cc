package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * UI-thread step that clears the page flip view's loading state.
 */
public class ReaderRefreshTask implements Runnable{
    public final ChapterPageListener owner;

    public ReaderRefreshTask(ChapterPageListener pageListener) {
        this.owner = pageListener;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.getPageFlipView(owner.chapter).setLoading(false);
    }
}
