package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Empties slot position of the owner chapter's flip view, which then loads that page again.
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
        EpubReaderOnlineSubChapter.getPageFlipView(owner.chapter).putPage(position, null, null);
    }
}
