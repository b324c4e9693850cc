package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Shows page position on the owner chapter's flip view when run, with null for both other
 * arguments.
 */
public class DelayedPositionRunnable implements Runnable {
    public final PageFlipListener owner;
    public final int position;

    public DelayedPositionRunnable(PageFlipListener listener, int position) {
        owner = listener;
        this.position = position;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.getPageFlipView(owner.chapter).showPage(position, null, null);
    }
}
