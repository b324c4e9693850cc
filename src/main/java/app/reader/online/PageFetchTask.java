/*
 * Runnable for ItemHighlightTask that asks the page flip view for its other page. It does so only
 * when the page config's transition mode is 2 and the flip view has no refresh pending. Exceptions
 * are printed.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class PageFetchTask implements Runnable {
    public final ItemHighlightTask owner;

    public PageFetchTask(ItemHighlightTask highlightTask) {
        this.owner = highlightTask;
    }

    @Override
    public void run() {
        try {
            if (EpubReaderOnlineSubChapter.getPageConfig(owner.listener.chapter).pageTransition == 2 && !EpubReaderOnlineSubChapter.getPageFlipView(owner.listener.chapter).pendingRefresh) {
                EpubReaderOnlineSubChapter.getPageFlipView(owner.listener.chapter).getOtherPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
