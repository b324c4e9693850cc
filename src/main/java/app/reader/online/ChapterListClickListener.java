/*
 * Click handler that refreshes the reader and hides the search panel. It then hands the chapter
 * list to the page loader, together with the current chapter's position in that list and the
 * night-mode flag.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ChapterListClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;
    
    public ChapterListClickListener(EpubReaderOnlineSubChapter chapter) {
        super();
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        EpubReaderOnlineSubChapter.refreshReader(this.chapter);
        EpubReaderOnlineSubChapter.hideSearchPanel(this.chapter);
        // Both guards are needed: with no loader there is nothing to fill, and with an empty list
        // there are no chapters to pass.
        if((EpubReaderOnlineSubChapter.getPageLoader(this.chapter) != null) && (EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size() > 0)) {
            EpubReaderOnlineSubChapter.getPageLoader(this.chapter).setChapters(EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter), EpubReaderOnlineSubChapter.indexOfChapter(this.chapter, EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getChapIndex()), EpubReaderOnlineSubChapter.isNightMode(this.chapter));
        }
    }
}
