/*
 * Toggles a bookmark for the page in view when the bookmark button is clicked. It keeps the
 * bookmark list, its adapter, the button state and the saved prefs in step. A null from
 * getCatalogAdapter means the page has no bookmark yet, so one is added; otherwise the existing
 * one is removed. Both branches end by saving the whole list through PrefsStore.saveBookMarks,
 * keyed by book id.
 */
package app.reader.online;

import android.view.View;

import app.model.Bookmark;
import app.reader.adapter.BookmarkAdapter;
import app.reader.ui.PrefsStore;
import com.solbeno.view.EpubReaderOnlineSubChapter;

import java.util.Collections;

public class BookmarkClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public BookmarkClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        try {
            // Nothing happens until the bookmark of the page in view has been worked out.
            if (EpubReaderOnlineSubChapter.isBookmarkChecked(chapter)) {
                if (EpubReaderOnlineSubChapter.getCatalogAdapter(chapter) == null) {
                    EpubReaderOnlineSubChapter.getNextPageButton(chapter).setSelected(true);
                    // Stamping the time before the sort puts this bookmark first, since
                    // BookmarkDateComparator orders newest first.
                    EpubReaderOnlineSubChapter.getPageAdapter(chapter).time = System.currentTimeMillis();
                    EpubReaderOnlineSubChapter.getAdapterList(chapter).add(EpubReaderOnlineSubChapter.getPageAdapter(chapter));
                    Collections.sort(EpubReaderOnlineSubChapter.getAdapterList(chapter), new BookmarkDateComparator(this));
                    // The added bookmark goes to setLeftPageFlip, and the removal branch sets null
                    // there, so the two branches mirror each other.
                    EpubReaderOnlineSubChapter.setLeftPageFlip(chapter, EpubReaderOnlineSubChapter.getPageAdapter(chapter));
                    BookmarkAdapter adapter = EpubReaderOnlineSubChapter.getReaderListener(chapter);
                    // The adapter gets the same list object, and notifyDataSetChanged redraws it.
                    adapter.bookmarks = EpubReaderOnlineSubChapter.getAdapterList(chapter);
                    adapter.notifyDataSetChanged();
                    PrefsStore.saveBookMarks(EpubReaderOnlineSubChapter.getActivity(chapter), EpubReaderOnlineSubChapter.getBookId(chapter),
                            EpubReaderOnlineSubChapter.getAdapterList(chapter));
                } else {
                    EpubReaderOnlineSubChapter.getNextPageButton(chapter).setSelected(false);
                    // List.remove(Object) drops the first equal element; if none is found, the
                    // list is left unchanged.
                    EpubReaderOnlineSubChapter.getAdapterList(chapter).remove(EpubReaderOnlineSubChapter.getCatalogAdapter(chapter));
                    BookmarkAdapter adapter = EpubReaderOnlineSubChapter.getReaderListener(chapter);
                    adapter.bookmarks = EpubReaderOnlineSubChapter.getAdapterList(chapter);
                    adapter.notifyDataSetChanged();
                    EpubReaderOnlineSubChapter.setLeftPageFlip(chapter, (Bookmark) null);
                    PrefsStore.saveBookMarks(EpubReaderOnlineSubChapter.getActivity(chapter), EpubReaderOnlineSubChapter.getBookId(chapter),
                            EpubReaderOnlineSubChapter.getAdapterList(chapter));
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null from one of the getters, stops the remaining steps,
            // and the steps already done stay applied.
            e.printStackTrace();
        }
    }
}
