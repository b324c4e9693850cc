/*
 * Deletes a bookmark once its confirm-dialog button is tapped, using the row, bookmark and adapter
 * held by the BookmarkDeleteListener that opened the dialog. It updates the list, closes the
 * dialog, saves the bookmarks the chapter view holds and swaps panels when none are left.
 */
package app.reader.adapter;

import android.view.View;

import app.reader.online.ChapterListenerStub;
import app.reader.ui.PrefsStore;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class BookmarkDeleteConfirmListener implements View.OnClickListener {

    public final BookmarkDeleteListener owner;

    public BookmarkDeleteConfirmListener(BookmarkDeleteListener bookmarkDeleteListener) {
        this.owner = bookmarkDeleteListener;
    }

    @Override
    public void onClick(View view) {
        // Scrolls the row back so the delete button is hidden before the view is recycled for
        // another bookmark.
        owner.holder.itemView.scrollTo(0, 0);
        // Removes by object from the adapter's list before notifying, so the row disappears on the
        // next layout.
        BookmarkAdapter.getBookmarks(owner.adapter).remove(owner.bookmark);
        owner.adapter.notifyDataSetChanged();
        BookmarkAdapter.getDialog(owner.adapter).dismiss();

        ChapterListenerStub listener = (ChapterListenerStub) BookmarkAdapter.getListener(owner.adapter);
        // Persists the chapter view's bookmark list for this book.
        PrefsStore.saveBookMarks(EpubReaderOnlineSubChapter.getActivity(listener.chapter),
                EpubReaderOnlineSubChapter.getBookId(listener.chapter),
                EpubReaderOnlineSubChapter.getBookmarks(listener.chapter));
        // When the last bookmark is gone, the list view is hidden and the second top bar is shown
        // instead.
        if (owner.adapter.bookmarks.size() == 0) {
            ChapterListenerStub ll = (ChapterListenerStub) BookmarkAdapter.getListener(owner.adapter);
            EpubReaderOnlineSubChapter.getChapterListView(ll.chapter).setVisibility(View.INVISIBLE);
            EpubReaderOnlineSubChapter.getTopBar2(ll.chapter).setVisibility(View.VISIBLE);
        }
    }
}
