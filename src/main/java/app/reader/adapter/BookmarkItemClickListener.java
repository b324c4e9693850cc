/*
 * Jumps the reader to a tapped bookmark's saved position through the chapter view held by the
 * adapter's listener.
 */
package app.reader.adapter;

import android.view.View;

import app.model.Bookmark;
import app.reader.online.ChapterListenerStub;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class BookmarkItemClickListener implements View.OnClickListener {
    public final BookmarkAdapter adapter;
    public final Bookmark bookmark;

    public BookmarkItemClickListener(BookmarkAdapter bookmarkAdapter, Bookmark bookmark) {
        this.adapter = bookmarkAdapter;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View view) {
        ChapterListenerStub listener = (ChapterListenerStub) BookmarkAdapter.getListener(adapter);
        // Uses the start index and percentage stored with the bookmark.
        EpubReaderOnlineSubChapter.scrollItemTo(listener.chapter, bookmark.indexStart, bookmark.percentStart);
        // After the jump the catalog panel animates away, as after a chapter row tap.
        EpubReaderOnlineSubChapter.showCatalog(listener.chapter);
    }
}
