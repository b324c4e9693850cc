/*
 * Bookmark action listener that only stores the chapter reader it is given and declares no methods
 * of its own.
 */
package app.reader.online;

import app.reader.adapter.BookmarkAdapter;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ChapterListenerStub implements BookmarkAdapter.BookmarkActionListener {

    public final EpubReaderOnlineSubChapter chapter;

    public ChapterListenerStub(EpubReaderOnlineSubChapter _chapter) {
        this.chapter = _chapter;
    }
}
