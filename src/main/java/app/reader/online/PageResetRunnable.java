package app.reader.online;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * One step of the move back to the previous page (the reader's checkScrollTask). Each step
 * either finishes, updating the reading progress and clearing the scrolling flag, or posts
 * itself again after 10 ms. Counterpart of ChapterVerifier, which moves forward.
 */
public class PageResetRunnable implements Runnable {
    public final EpubReaderOnlineSubChapter chapter;

    public PageResetRunnable(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void run() {
        EpubReaderItem item = EpubReaderOnlineSubChapter.getItemCache(chapter).get(EpubReaderOnlineSubChapter
                .getCurrentChapterIndex(chapter));
        boolean done;
        if (item == null) {
            // No item is cached for the current chapter: the end page moves back to the right.
            done = chapter.shiftEndPage();
        } else if (item.layoutShifted) {
            done = chapter.adjustAdjacentItems(item);
        } else {
            done = item.scrollBackBy(EpubReaderOnlineSubChapter.getFontScale(chapter));
        }
        if (done) {
            ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(chapter)).updateReadProgress();
            EpubReaderOnlineSubChapter.setChapterChanged(chapter, false);
        } else {
            chapter.postDelayed(EpubReaderOnlineSubChapter.getHideMenuTask(chapter), 10L);
        }
    }
}
