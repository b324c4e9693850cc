/*
 * On click, calls scrollItemTo with -1 and 0, updates the read progress through the page listener,
 * then opens the catalog. Any exception stops the remaining steps and is printed, including a page
 * listener that is not a ChapterPageListener.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ReaderOpenClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public ReaderOpenClickListener(EpubReaderOnlineSubChapter _chapter) {
        this.chapter = _chapter;
    }

    @Override
    public void onClick(View view) {
        try {
            EpubReaderOnlineSubChapter.scrollItemTo(chapter, -1, 0.0F);
            ((ChapterPageListener)EpubReaderOnlineSubChapter.getPageListener(chapter)).updateReadProgress();
            EpubReaderOnlineSubChapter.showCatalog(this.chapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
