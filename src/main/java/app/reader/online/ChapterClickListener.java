/*
 * Opens the catalog of the chapter reader it was built with whenever the attached view is clicked;
 * the clicked view itself is ignored.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ChapterClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public ChapterClickListener(EpubReaderOnlineSubChapter _chapter) {
        this.chapter = _chapter;
    }

    @Override
    public void onClick(View view) {
        EpubReaderOnlineSubChapter.showCatalog(chapter);
    }
}
