package app.reader.online;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * One step of settling a dragged page on the nearer page boundary (the reader's flipRunnable).
 * Each step either finishes, updating the reading progress and clearing the scrolling flag, or
 * posts itself again after 10 ms.
 */
public class PageTurnRunnable implements Runnable {
    public final EpubReaderOnlineSubChapter chapter;

    public PageTurnRunnable(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void run() {
        EpubReaderItem item = EpubReaderOnlineSubChapter.getItemCache(chapter).get(EpubReaderOnlineSubChapter
                .getCurrentChapterIndex(chapter));
        boolean done;
        if (item == null) {
            // No item is cached for the current chapter: the end page settles.
            done = chapter.shiftPageOnRelease();
        } else if (item.layoutShifted) {
            done = chapter.slidePages(item);
        } else {
            done = item.scrollByOffset(EpubReaderOnlineSubChapter.getFontScale(chapter));
        }
        if (done) {
            ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(chapter)).updateReadProgress();
            EpubReaderOnlineSubChapter.setChapterChanged(chapter, false);
        } else {
            chapter.postDelayed(EpubReaderOnlineSubChapter.getPageTurnTask(chapter), 10L);
        }
    }
}
