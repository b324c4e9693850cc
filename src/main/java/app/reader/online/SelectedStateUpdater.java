/*
 * Marks the next page button as selected exactly when the chapter has a catalog adapter. The
 * bookmark is set to checked in either case.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class SelectedStateUpdater implements Runnable {
    public final ChapterPageListener listener;

    public SelectedStateUpdater(ChapterPageListener patronVar) {
        this.listener = patronVar;
    }

    @Override
    public void run() {
        if (EpubReaderOnlineSubChapter.getCatalogAdapter(this.listener.chapter) == null) {
            EpubReaderOnlineSubChapter.getNextPageButton(this.listener.chapter).setSelected(false);
        } else {
            EpubReaderOnlineSubChapter.getNextPageButton(this.listener.chapter).setSelected(true);
        }
        EpubReaderOnlineSubChapter.setBookmarkChecked(this.listener.chapter, true);
    }
}
