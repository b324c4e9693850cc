/*
 * Dismisses the stored delete-confirm dialog when the cancel button is tapped, leaving the
 * bookmark list unchanged.
 */
package app.reader.adapter;

import android.view.View;

public class BookmarkDeleteCancelListener implements View.OnClickListener {

    public final BookmarkDeleteListener owner;

    public BookmarkDeleteCancelListener(BookmarkDeleteListener bookmarkDeleteListener) {
        this.owner = bookmarkDeleteListener;
    }

    @Override
    public void onClick(View view) {
        BookmarkAdapter.getDialog(owner.adapter).dismiss();
    }
}
