/*
 * Opens a confirm dialog for deleting one bookmark and stores it in the adapter, so the confirm
 * and cancel listeners it creates can dismiss it. Both listeners get this object to reach the
 * bookmark, row and adapter.
 */
package app.reader.adapter;

import android.view.View;

import app.model.Bookmark;
import app.reader.ui.DialogHelper;

public class BookmarkDeleteListener implements View.OnClickListener {
    public final Bookmark bookmark;
    public final BookmarkAdapter adapter;
    public final BookmarkAdapter.BookmarkViewHolder holder;

    public BookmarkDeleteListener(BookmarkAdapter bookmarkAdapter,
                                  BookmarkAdapter.BookmarkViewHolder bookmarkViewHolder, Bookmark bookmark) {
        adapter = bookmarkAdapter;
        holder = bookmarkViewHolder;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View view) {

        // The dialog must be stored before either button can be tapped, because both buttons read
        // it back through getDialog.
        BookmarkAdapter.setDialog(adapter, DialogHelper.showAlertWithListeners(
                BookmarkAdapter.getActivity(adapter), "提示", "确认要删除该书签吗?", "确认", "取消",
                new BookmarkDeleteConfirmListener(BookmarkDeleteListener.this),
                new BookmarkDeleteCancelListener(BookmarkDeleteListener.this)));
    }
}
