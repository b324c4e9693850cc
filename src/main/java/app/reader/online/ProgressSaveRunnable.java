package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Posted when the current chapter changes: saves the reading progress of the new chapter.
 */
public class ProgressSaveRunnable implements Runnable {
    public final EpubReaderOnlineSubChapter chapter;

    public ProgressSaveRunnable(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void run() {
        ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(this.chapter)).updateReadProgress();
    }
}
